/*
 * Logs in against the older API with a username and password.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse

interface OldSdkApiCalls {
    fun login(username: String, password: String): ApiCall<OldLoginResponse>
}
