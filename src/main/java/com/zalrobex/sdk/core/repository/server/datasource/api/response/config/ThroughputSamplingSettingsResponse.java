/*
 * The server's throughput sampling settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.ThroughputSamplingSettings;

public final class ThroughputSamplingSettingsResponse implements ThroughputSamplingSettings {
}
