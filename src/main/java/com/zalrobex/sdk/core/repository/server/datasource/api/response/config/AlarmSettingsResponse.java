/*
 * Alarm and sync timing settings read by Gson, starting from the values in AlarmSettings.Default.
 * The constructor copies each default in, so any key the JSON omits keeps its default value. The
 * getters return the stored values to AlarmSettings callers.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.AlarmIntervalType;
import com.zalrobex.weplansdk.AlarmSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class AlarmSettingsResponse implements AlarmSettings {

    @Expose
    @SerializedName("intervalMinutes")
    private final int alarmIntervalMinutes;

    /**
     * Kept as the integer form of AlarmIntervalType, which is what the JSON carries.
     * getIntervalAlarmType turns it back into the type.
     */
    @Expose
    @SerializedName("intervalType")
    private final int alarmIntervalTypeValue;

    @Expose
    @SerializedName("syncFirstDelayMillis")
    private final long alarmSyncFirstDelayMillis;

    @Expose
    @SerializedName("syncDefaultDelayMillis")
    private final long alarmSyncDefaultDelayMillis;

    @Expose
    @SerializedName("syncDeadlineMillis")
    private final long alarmSyncDeadlineMillis;

    public AlarmSettingsResponse() {
        this.alarmIntervalMinutes = AlarmSettings.Default.INSTANCE.getIntervalAlarmMinutes();
        // getValue reduces the default type to the same integer form the JSON field holds. A
        // default and a parsed value then reach callers through one conversion path.
        this.alarmIntervalTypeValue = AlarmSettings.Default.INSTANCE.getIntervalAlarmType().getValue();
        this.alarmSyncFirstDelayMillis = AlarmSettings.Default.INSTANCE.getSyncAlarmFirstDelayMillis();
        this.alarmSyncDefaultDelayMillis = AlarmSettings.Default.INSTANCE.getSyncAlarmDefaultDelayMillis();
        this.alarmSyncDeadlineMillis = AlarmSettings.Default.INSTANCE.getSyncAlarmDeadlineMillis();
    }

    @Override
    public int getIntervalAlarmMinutes() {
        return alarmIntervalMinutes;
    }

    @NotNull
    @Override
    public AlarmIntervalType getIntervalAlarmType() {
        // Converts on every call through AlarmIntervalType.Factory.fromValue. With no intervalType
        // key, the integer passed in is the one taken from the default type.
        return AlarmIntervalType.Factory.fromValue(alarmIntervalTypeValue);
    }

    @Override
    public long getSyncAlarmDeadlineMillis() {
        return alarmSyncDeadlineMillis;
    }

    @Override
    public long getSyncAlarmDefaultDelayMillis() {
        return alarmSyncDefaultDelayMillis;
    }

    @Override
    public long getSyncAlarmFirstDelayMillis() {
        return alarmSyncFirstDelayMillis;
    }

    @NotNull
    @Override
    public String toJsonString() {
        // Leaves serialization to the helper shared by AlarmSettings implementations.
        return AlarmSettings.DefaultImpls.toJsonString(this);
    }
}
