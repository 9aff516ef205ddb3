package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfig

/**
 * Returns whatever config ConfigRepositorySingleton holds for this context.
 */
fun Context.getSdkConfig(): SdkConfig {
    return ConfigRepositorySingleton.get(this).getConfig()
}
