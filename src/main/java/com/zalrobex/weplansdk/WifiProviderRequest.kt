/*
 * A request body naming a provider url and an ip, under Expose-marked JSON names.
 */
package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WifiProviderRequest(
    @Expose @SerializedName("ipProviderUrl") private val ipProviderUrl: String,
    @Expose @SerializedName("ip") private val ip: String
)
