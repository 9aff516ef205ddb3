/*
 * Alarm schedule settings: the interval alarm's period and kind, and the sync alarm's first delay,
 * usual delay and deadline. Default holds the built-in values.
 */
package com.zalrobex.weplansdk

import com.google.gson.JsonObject

interface AlarmSettings {
    fun getIntervalAlarmMinutes(): Int
    fun getIntervalAlarmType(): AlarmIntervalType
    fun getSyncAlarmFirstDelayMillis(): Long
    fun getSyncAlarmDefaultDelayMillis(): Long
    fun getSyncAlarmDeadlineMillis(): Long

    /**
     * The settings under the keys the server uses.
     */
    fun toJsonString(): String = JsonObject().apply {
        addProperty("intervalMinutes", getIntervalAlarmMinutes())
        // The type is written as its numeric code, 0 or 1, which AlarmIntervalType.fromValue turns
        // back into the enum.
        addProperty("intervalType", getIntervalAlarmType().value)
        addProperty("syncFirstDelayMillis", getSyncAlarmFirstDelayMillis())
        addProperty("syncDefaultDelayMillis", getSyncAlarmDefaultDelayMillis())
        addProperty("syncDeadlineMillis", getSyncAlarmDeadlineMillis())
    }.toString()

    object Default : AlarmSettings {
        override fun getIntervalAlarmMinutes(): Int = 15
        override fun getIntervalAlarmType(): AlarmIntervalType = AlarmIntervalType.Inexact
        // With Default, the first sync comes after 1 minute, the usual delay is 1 hour and the
        // deadline is 2 hours. The interval alarm is set to 15 minutes.
        override fun getSyncAlarmFirstDelayMillis(): Long = 60_000L
        override fun getSyncAlarmDefaultDelayMillis(): Long = 3_600_000L
        override fun getSyncAlarmDeadlineMillis(): Long = 7_200_000L
    }
}
