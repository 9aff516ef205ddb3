/*
 * The server's trigger settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.TriggerSettings;

public final class TriggerSettingsResponse implements TriggerSettings {
}
