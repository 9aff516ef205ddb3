package com.zalrobex.utils.init.repository.config

import android.content.Context
import com.zalrobex.utils.init.domain.config.SdkConfigRepository

/**
 * One config repository per process, so the host's resources are read only once.
 */
internal object ConfigRepositorySingleton {

    private var repository: SdkConfigRepository? = null

    @Synchronized
    fun get(context: Context): SdkConfigRepository {
        return repository ?: BuildSdkConfigRepository(context.applicationContext ?: context).also { repository = it }
    }
}
