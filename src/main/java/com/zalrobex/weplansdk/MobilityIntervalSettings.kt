/*
 * Mobility-detection thresholds are read through getters, with a fixed Default and a JSON form
 * built from those getters. toJsonString asks each getter once and writes its value under a server
 * key, so any implementation serializes the same way without Gson reflection.
 */
package com.zalrobex.weplansdk

import com.google.gson.JsonObject

interface MobilityIntervalSettings {
    fun isEnabled(): Boolean
    fun getMinWindowsForMobilityChange(): Int
    fun getHintMaxTimeCellMinutes(): Int
    fun getHintNeighboringCellsMin(): Int
    fun getHintCellsMinForInVehicle(): Int
    fun getHintCellsMaxForStill(): Int
    fun getHintConcentratedCellsMinForInVehicle(): Int
    fun getTriggerLockGpsSpeed(): Double
    fun getUnlockStillLocationDistance(): Int

    /**
     * The settings under the keys the server uses.
     */
    fun toJsonString(): String = JsonObject().apply {
        addProperty("enabled", isEnabled())
        // The key drops the getter's plural "Windows"; renaming the getter leaves this JSON key
        // unchanged.
        addProperty("minWindowMobilityChange", getMinWindowsForMobilityChange())
        addProperty("hintMaxTimeCellMinutes", getHintMaxTimeCellMinutes())
        addProperty("hintNeighboringCellsMin", getHintNeighboringCellsMin())
        addProperty("hintCellsMinForInVehicle", getHintCellsMinForInVehicle())
        addProperty("hintCellsMaxForStill", getHintCellsMaxForStill())
        addProperty("hintConcentratedCellsMinForInVehicle", getHintConcentratedCellsMinForInVehicle())
        // This value is a Double, so Default's 5.0 is written as 5.0, not 5.
        addProperty("triggerLockGpsSpeed", getTriggerLockGpsSpeed())
        addProperty("unlockStillLocationDistance", getUnlockStillLocationDistance())
    }.toString()

    /**
     * Fixed values with detection switched off; Default.toJsonString() starts
     * {"enabled":false,"minWindowMobilityChange":3 and ends "unlockStillLocationDistance":100}.
     */
    object Default : MobilityIntervalSettings {
        override fun isEnabled(): Boolean = false
        override fun getMinWindowsForMobilityChange(): Int = 3
        override fun getHintMaxTimeCellMinutes(): Int = 15
        override fun getHintNeighboringCellsMin(): Int = 3
        override fun getHintCellsMinForInVehicle(): Int = 5
        override fun getHintCellsMaxForStill(): Int = 2
        override fun getHintConcentratedCellsMinForInVehicle(): Int = 3
        override fun getTriggerLockGpsSpeed(): Double = 5.0
        override fun getUnlockStillLocationDistance(): Int = 100
    }
}
