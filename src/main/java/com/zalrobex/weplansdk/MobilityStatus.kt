/*
 * Mobility states with their wire strings; get matches case-sensitively, so "STILL" or "running"
 * gives UNKNOWN.
 */
package com.zalrobex.weplansdk

enum class MobilityStatus(val value: String) {
    STILL("still"),
    WALKING("walking"),
    IN_VEHICLE("in_vehicle"),
    UNKNOWN("unknown");

    companion object {
        /**
         * An unknown value gives UNKNOWN.
         */
        fun get(value: String): MobilityStatus = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
