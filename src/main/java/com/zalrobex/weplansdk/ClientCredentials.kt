package com.zalrobex.weplansdk

/**
 * The SDK client's licence keys.
 */
interface ClientCredentials {
    val clientId: String
    val clientSecret: String
}
