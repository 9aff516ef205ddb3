/*
 * Mobility interval thresholds read by Gson, each field preset from
 * MobilityIntervalSettings.Default through its initializer. Gson creates the object through the
 * no-argument constructor, so these initializers run first. Keys missing from the JSON keep the
 * default values, and keys that are present replace them. The getters expose the stored values
 * through MobilityIntervalSettings, and toJsonString hands the object to that interface's shared
 * helper.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.MobilityIntervalSettings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class MobilityIntervalSettingsResponse implements MobilityIntervalSettings {

    /**
     * The Java name isEnabled pairs with the JSON key enabled, and the getter of the same name
     * returns it.
     */
    @Expose
    @SerializedName("enabled")
    private final boolean isEnabled = MobilityIntervalSettings.Default.INSTANCE.isEnabled();

    /**
     * The key and the field say minWindowMobilityChange, while the getter is
     * getMinWindowsForMobilityChange. A search by the getter name will not find the JSON key.
     */
    @Expose
    @SerializedName("minWindowMobilityChange")
    private final int minWindowMobilityChange = MobilityIntervalSettings.Default.INSTANCE.getMinWindowsForMobilityChange();

    @Expose
    @SerializedName("hintMaxTimeCellMinutes")
    private final int hintMaxTimeCellMinutes = MobilityIntervalSettings.Default.INSTANCE.getHintMaxTimeCellMinutes();

    @Expose
    @SerializedName("hintNeighboringCellsMin")
    private final int hintNeighboringCellsMin = MobilityIntervalSettings.Default.INSTANCE.getHintNeighboringCellsMin();

    @Expose
    @SerializedName("hintCellsMinForInVehicle")
    private final int hintCellsMinForInVehicle = MobilityIntervalSettings.Default.INSTANCE.getHintCellsMinForInVehicle();

    @Expose
    @SerializedName("hintCellsMaxForStill")
    private final int hintCellsMaxForStill = MobilityIntervalSettings.Default.INSTANCE.getHintCellsMaxForStill();

    @Expose
    @SerializedName("hintConcentratedCellsMinForInVehicle")
    private final int hintConcentratedCellsMinForInVehicle = MobilityIntervalSettings.Default.INSTANCE.getHintConcentratedCellsMinForInVehicle();

    /**
     * The only double in this group. An integer in the JSON, such as 5, is read as 5.0.
     */
    @Expose
    @SerializedName("triggerLockGpsSpeed")
    private final double triggerLockGpsSpeed = MobilityIntervalSettings.Default.INSTANCE.getTriggerLockGpsSpeed();

    @Expose
    @SerializedName("unlockStillLocationDistance")
    private final int unlockStillLocationDistance = MobilityIntervalSettings.Default.INSTANCE.getUnlockStillLocationDistance();

    @Override
    public int getHintCellsMaxForStill() {
        return hintCellsMaxForStill;
    }

    @Override
    public int getHintCellsMinForInVehicle() {
        return hintCellsMinForInVehicle;
    }

    @Override
    public int getHintConcentratedCellsMinForInVehicle() {
        return hintConcentratedCellsMinForInVehicle;
    }

    @Override
    public int getHintMaxTimeCellMinutes() {
        return hintMaxTimeCellMinutes;
    }

    @Override
    public int getHintNeighboringCellsMin() {
        return hintNeighboringCellsMin;
    }

    @Override
    public int getMinWindowsForMobilityChange() {
        return minWindowMobilityChange;
    }

    @Override
    public double getTriggerLockGpsSpeed() {
        return triggerLockGpsSpeed;
    }

    @Override
    public int getUnlockStillLocationDistance() {
        return unlockStillLocationDistance;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @NotNull
    @Override
    public String toJsonString() {
        // Delegates to the interface's shared helper, passing this object.
        return MobilityIntervalSettings.DefaultImpls.toJsonString(this);
    }
}
