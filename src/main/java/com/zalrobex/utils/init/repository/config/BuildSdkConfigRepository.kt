/*
 * Reads SDK configuration by name from the app's own bool and string resources at runtime. The
 * resulting SdkConfig is built on the first getConfig call and then reused.
 */
package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfig
import com.zalrobex.utils.init.domain.config.SdkConfigRepository

internal class BuildSdkConfigRepository(context: Context): SdkConfigRepository {

    internal fun getBoolResource(context: Context, name: String): Boolean {
        // getIdentifier returns 0 when no such resource exists, so the getBoolean call that
        // follows throws; ResourceSdkConfig catches that.
        val id = context.resources.getIdentifier(name,  "bool", context.packageName)
        return context.resources.getBoolean(id)
    }

    internal fun getStringResource(context: Context, name: String): String {
        val id = context.resources.getIdentifier(name,  "string", context.packageName)
        return context.resources.getString(id)
    }

    /**
     * The resources are read once, on first access, and every later getConfig returns the same
     * instance.
     */
    private val lazyConfig: SdkConfig by lazy {
        ResourceSdkConfig(this, context)
    }

    override fun getConfig(): SdkConfig {
        return lazyConfig
    }

}

fun Context.getSdkConfig(): SdkConfig {
    return ConfigRepositorySingleton.get(this).getConfig()
}
