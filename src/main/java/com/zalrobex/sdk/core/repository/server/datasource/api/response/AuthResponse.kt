/*
 * Gson model of the auth section of the sign-in answer: cloud access keys with an expiry time
 * under "amazon", and the API token under "api".
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "auth" section. Each part stays null when the server leaves it out.
 */
class AuthResponse {
    @SerializedName("amazon")
    @Expose
    val amazonResponse: AmazonResponse? = null

    @SerializedName("api")
    @Expose
    val apiResponse: ApiResponse? = null

    class AmazonResponse {
        /**
         * Gson sets these fields by reflection, so the initial values show only when a key is
         * missing from the answer.
         */
        @SerializedName("accessKeyId")
        @Expose
        val accessKeyId: String = ""

        @SerializedName("secretKey")
        @Expose
        val secretKey: String = ""

        @SerializedName("expireTime")
        @Expose
        val expireTime: Long = 0
    }

    class ApiResponse {
        @SerializedName("token")
        @Expose
        val token: String = ""
    }
}
