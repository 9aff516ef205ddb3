/*
 * Defines SDK credentials and a start-on-update flag. Default has empty credentials and false, so
 * its areCredentialsValid returns false.
 */
package com.zalrobex.utils.init.domain.config

interface SdkConfig {

    val clientId: String
    val clientSecret: String
    fun startOnUpdate(): Boolean

    fun areCredentialsValid(): Boolean {
        return clientId.isNotEmpty() && clientSecret.isNotEmpty()
    }

    object Default: SdkConfig {
        override val clientId: String = ""
        override val clientSecret: String = ""
        override fun startOnUpdate(): Boolean = false
    }
}
