package com.zalrobex.sdk.core.repository.server.datasource.api.response

/**
 * Answer of 2.0/wifiProvider; the SDK reads nothing from it.
 */
class WifiProviderResponse
