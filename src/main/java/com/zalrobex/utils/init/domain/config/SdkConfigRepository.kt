/*
 * Names the resource keys that SDK configuration is read from, and exposes a single getter for the
 * resulting SdkConfig.
 */
package com.zalrobex.utils.init.domain.config

interface SdkConfigRepository {

    companion object {
        const val KEY_WEPLAN_SDK_CLIENT_ID = "WEPLAN_SDK_CLIENT_ID"
        const val KEY_WEPLAN_SDK_CLIENT_SECRET = "WEPLAN_SDK_CLIENT_SECRET"
        const val KEY_WEPLAN_SDK_START_ON_APP_UPDATE = "WEPLAN_SDK_START_ON_APP_UPDATE"
    }

    fun getConfig(): SdkConfig
}
