/*
 * The server's Firehose settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.FirehoseSettings;

public final class FirehoseSettingsResponse implements FirehoseSettings {
}
