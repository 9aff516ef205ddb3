/*
 * The server's remote settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.RemoteSettings;

public final class RemoteSettingsResponse implements RemoteSettings {
}
