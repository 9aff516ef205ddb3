/*
 * The server's temporal id settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.TemporalIdSettings;

public final class TemporalIdSettingsResponse implements TemporalIdSettings {
}
