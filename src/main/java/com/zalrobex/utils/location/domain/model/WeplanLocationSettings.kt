/*
 * Location request settings and their JSON form; the priority is written by its enum name.
 */
package com.zalrobex.utils.location.domain.model

import com.google.gson.JsonObject

interface WeplanLocationSettings {
    val priority: LocationPriority
    val intervalInMillis: Long
    val minIntervalInMillis: Long
    val maxWaitTime: Long
    val maxEvents: Int

    /**
     * The keys drop the InMillis suffix, so intervalInMillis 60000 is written as interval 60000.
     * Renaming a priority constant changes the output.
     */
    fun toJsonString(): String = JsonObject().apply {
        addProperty("priority", priority.name)
        addProperty("interval", intervalInMillis)
        addProperty("minInterval", minIntervalInMillis)
        addProperty("maxWaitTime", maxWaitTime)
        addProperty("maxEvents", maxEvents)
    }.toString()

    enum class LocationPriority {
        NoPower, BalancedPowerAccuracy, LowPower, HighAccuracy
    }
}
