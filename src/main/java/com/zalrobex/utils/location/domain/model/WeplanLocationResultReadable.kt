package com.zalrobex.utils.location.domain.model

/**
 * One delivery of locations, bound to the settings that were current when it arrived.
 */
interface WeplanLocationResultReadable {
    val settings: WeplanLocationSettings
    fun getLastLocation(): WeplanLocation?
    fun getLocationList(): List<WeplanLocation>
}
