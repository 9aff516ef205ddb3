/*
 * Groups the two mobility sub-sections of the config JSON, sensor and interval, each preset with
 * its class's no-argument constructor so a missing key still gives an object. It implements no
 * settings interface itself. SdkConfigResponse reaches into it through the two getters, which
 * return the held objects typed as their interfaces.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.MobilityIntervalSettings;
import com.zalrobex.weplansdk.SensorListWindowSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class MobilitySettingsResponse {

    @Expose
    @SerializedName("sensor")
    @NotNull
    private final SensorListWindowSettingsResponse sensorListWindowSettings = new SensorListWindowSettingsResponse();

    @Expose
    @SerializedName("interval")
    @NotNull
    private final MobilityIntervalSettingsResponse mobilityIntervalSettingsResponse = new MobilityIntervalSettingsResponse();

    @NotNull
    public final MobilityIntervalSettings getMobilityIntervalSettings() {
        return mobilityIntervalSettingsResponse;
    }

    @NotNull
    public final SensorListWindowSettings getSensorListWindowSettings() {
        return sensorListWindowSettings;
    }
}
