/*
 * The server's profile mobility location settings, as a class with no members of its own.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.ProfileSettings;

public final class ProfileLocationSettingsResponse implements ProfileSettings.ProfileMobilityLocation {
}
