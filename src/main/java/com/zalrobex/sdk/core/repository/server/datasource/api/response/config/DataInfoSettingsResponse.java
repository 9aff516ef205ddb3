/*
 * The server's data info settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.DataInfoSettings;

public final class DataInfoSettingsResponse implements DataInfoSettings {
}
