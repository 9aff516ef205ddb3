package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "user" section: the SDK account id, 0 when the server leaves it out.
 */
class UserResponse {
    @SerializedName("idWeplanAccount")
    @Expose
    val idWeplanAccount: Int = 0
}
