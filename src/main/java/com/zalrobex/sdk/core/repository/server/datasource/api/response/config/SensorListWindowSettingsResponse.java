/*
 * The server's sensor list window settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.SensorListWindowSettings;

public final class SensorListWindowSettingsResponse implements SensorListWindowSettings {
}
