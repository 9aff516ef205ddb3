/*
 * Server calls returned as ApiCall values: create a user or log in with the same LoginRequest
 * body, upload one kpi event, and ask a provider url about an ip.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.WifiProviderResponse

interface SdkApiCalls {
    fun createUser(data: LoginRequest): ApiCall<LoginResponse>
    fun login(data: LoginRequest): ApiCall<LoginResponse>
    fun sendKpi(kpiDataEvent: KpiDataEvent<Any>, kpi: Kpi<*, *>): ApiCall<Any>
    fun requestWifiProvider(ipProviderUrl: String, ip: String): ApiCall<WifiProviderResponse>
}
