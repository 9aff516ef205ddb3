/*
 * Builds an SdkConfig once, at construction, from the resources named by the SdkConfigRepository
 * keys. Each field falls back on its own to SdkConfig.Default when its lookup throws.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.domain.config.SdkConfigRepository

internal class ResourceSdkConfig(
    repository: BuildSdkConfigRepository,
    context: Context
): SdkConfig {

    override val clientId: String = try {
        repository.getStringResource(
            context,
            SdkConfigRepository.KEY_WEPLAN_SDK_CLIENT_ID
        )
    } catch (e: Exception) {
        // A missing resource gives an empty id, so areCredentialsValid returns false instead of
        // the constructor failing.
        SdkConfig.Default.clientId
    }

    override val clientSecret: String = try {
        repository.getStringResource(
            context,
            SdkConfigRepository.KEY_WEPLAN_SDK_CLIENT_SECRET
        )
    } catch (e: Exception) {
        SdkConfig.Default.clientSecret
    }

    /**
     * The flag is read once at construction, so startOnUpdate never sees later resource changes.
     */
    private val autoInitEnabled: Boolean = try {
        repository.getBoolResource(
            context,
            SdkConfigRepository.KEY_WEPLAN_SDK_START_ON_APP_UPDATE
        )
    } catch (e: Exception) {
        SdkConfig.Default.startOnUpdate()
    }

    override fun startOnUpdate(): Boolean = autoInitEnabled

}
