/*
 * Top-level SDK configuration as Gson reads it from JSON, implementing SdkConfig by handing out
 * its nested section objects. Every section field is created with its no-argument constructor, so
 * each getter has an object to return even when the body lacks that section. When a section is
 * present, Gson builds it from that constructor and then applies the keys it finds inside. Two
 * settings, the mobility interval and the sensor list window, have no fields of their own. Both
 * come from the single "mobility" object, whose getters pick out the matching child.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.AlarmSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.DataInfoSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.FirehoseSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.MobilitySettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.ProfileLocationSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.RemoteSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.TemporalIdSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.ThroughputSamplingSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.TriggerSettingsResponse;
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.WifiProviderSettingsResponse;
import com.zalrobex.weplansdk.AlarmSettings;
import com.zalrobex.weplansdk.ProfileSettings;
import com.zalrobex.weplansdk.SdkConfig;
import com.zalrobex.weplansdk.DataInfoSettings;
import com.zalrobex.weplansdk.FirehoseSettings;
import com.zalrobex.weplansdk.MobilityIntervalSettings;
import com.zalrobex.weplansdk.RemoteSettings;
import com.zalrobex.weplansdk.SensorListWindowSettings;
import com.zalrobex.weplansdk.TemporalIdSettings;
import com.zalrobex.weplansdk.ThroughputSamplingSettings;
import com.zalrobex.weplansdk.TriggerSettings;
import com.zalrobex.weplansdk.WifiProviderSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class SdkConfigResponse implements SdkConfig {

    /**
     * Several field names in this class do not match their keys, for example alarmSettingsResponse
     * under alarm or settings read as RemoteSettings. Only the key strings decide what the JSON
     * must contain.
     */
    @Expose
    @SerializedName("firehose")
    @NotNull
    private final FirehoseSettingsResponse firehose = new FirehoseSettingsResponse();

    @Expose
    @SerializedName("profileMobilityLocation")
    @NotNull
    private final ProfileLocationSettingsResponse profileMobilityLocation = new ProfileLocationSettingsResponse();

    @Expose
    @SerializedName("trigger")
    @NotNull
    private final TriggerSettingsResponse trigger = new TriggerSettingsResponse();

    @Expose
    @SerializedName("settings")
    @NotNull
    private final RemoteSettingsResponse settings = new RemoteSettingsResponse();

    @Expose
    @SerializedName("wifiProvider")
    @NotNull
    private final WifiProviderSettingsResponse wifiProvider = new WifiProviderSettingsResponse();

    @Expose
    @SerializedName("alarm")
    @NotNull
    private final AlarmSettingsResponse alarmSettingsResponse = new AlarmSettingsResponse();

    /**
     * Holds both the interval and the sensor settings, read from the nested keys interval and
     * sensor inside the mobility object.
     */
    @Expose
    @SerializedName("mobility")
    @NotNull
    private final MobilitySettingsResponse mobilityResponse = new MobilitySettingsResponse();

    @Expose
    @SerializedName("throughputSampling")
    @NotNull
    private final ThroughputSamplingSettingsResponse throughputSamplingResponse = new ThroughputSamplingSettingsResponse();

    @Expose
    @SerializedName("data")
    @NotNull
    private final DataInfoSettingsResponse dataInfoSettingsResponse = new DataInfoSettingsResponse();

    @Expose
    @SerializedName("temporalId")
    @NotNull
    private final TemporalIdSettingsResponse temporalIdResponse = new TemporalIdSettingsResponse();

    /**
     * Each getter returns the held object itself, typed as its SdkConfig interface, so repeated
     * calls give the same instance.
     */
    @NotNull
    @Override
    public AlarmSettings getAlarmSettings() {
        return alarmSettingsResponse;
    }

    @NotNull
    @Override
    public DataInfoSettings getDataInfoSettings() {
        return dataInfoSettingsResponse;
    }

    @NotNull
    @Override
    public FirehoseSettings getFirehoseSettings() {
        return firehose;
    }

    @NotNull
    @Override
    public MobilityIntervalSettings getMobilityIntervalSettings() {
        // Resolved through the mobility section rather than a field of this class.
        // getSensorListWindowSettings takes the same route to the other child.
        return mobilityResponse.getMobilityIntervalSettings();
    }

    @NotNull
    @Override
    public ProfileSettings.ProfileMobilityLocation getProfileMobilityLocationSettings() {
        // Returned as ProfileSettings.ProfileMobilityLocation, the object read from the
        // profileMobilityLocation key.
        return profileMobilityLocation;
    }

    @NotNull
    @Override
    public RemoteSettings getRemoteSettings() {
        return settings;
    }

    @NotNull
    @Override
    public SensorListWindowSettings getSensorListWindowSettings() {
        return mobilityResponse.getSensorListWindowSettings();
    }

    @NotNull
    @Override
    public TemporalIdSettings getTemporalIdSettings() {
        return temporalIdResponse;
    }

    @NotNull
    @Override
    public ThroughputSamplingSettings getThroughputSamplingSettings() {
        return throughputSamplingResponse;
    }

    @NotNull
    @Override
    public TriggerSettings getTrigger() {
        return trigger;
    }

    @NotNull
    @Override
    public WifiProviderSettings getWifiProviderSettings() {
        return wifiProvider;
    }
}
