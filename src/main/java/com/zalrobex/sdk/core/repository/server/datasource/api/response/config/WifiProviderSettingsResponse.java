/*
 * The server's wifi provider settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.WifiProviderSettings;

public final class WifiProviderSettingsResponse implements WifiProviderSettings {
}
