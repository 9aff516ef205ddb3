package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of 2.0/user and 2.0/login: the client's credentials and the kept account id (0 for none).
 */
class LoginRequest(clientCredentials: ClientCredentials, weplanAccountId: Int) {
    @Expose @SerializedName("clientId") private val clientId = clientCredentials.clientId
    @Expose @SerializedName("clientSecret") private val clientSecret = clientCredentials.clientSecret
    @Expose @SerializedName("idWeplanAccount") private val idWeplanAccount = weplanAccountId
}
