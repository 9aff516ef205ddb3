/*
 * Splits a login answer into account, config, kpi settings and auth.
 */
package com.zalrobex.weplansdk

interface SdkLoginResponse {
    fun getSdkAccount(): SdkAccount
    fun getSdkConfig(): SdkConfig
    fun getSdkGlobalKpiSettings(): SdkGlobalKpiSettings
    fun getSdkCustomKpiSettings(): SdkCustomKpiSettings
    fun getAuth(): SdkAuth
}
