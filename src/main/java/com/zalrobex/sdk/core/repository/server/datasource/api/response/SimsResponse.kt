package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.weplansdk.SdkSubscription
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One entry of "slots": the relation line plan of an active SIM.
 */
class SimsResponse : SdkSubscription {
    @SerializedName("rlp")
    @Expose
    private val relationLinePlanId: Int = 0

    override fun getRelationLinePlanId(): Int = relationLinePlanId
}
