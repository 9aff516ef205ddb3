/*
 * Contract of a location source for the SDK. It reports its client tag and whether location is
 * available, hands out the last location either directly or through a callback, applies settings,
 * and pushes results to registered listeners.
 */
package com.zalrobex.utils.location.domain

import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

interface WeplanLocationRepository {
    val clientTag: String
    val isLocationAvailable: Boolean
    fun getCurrentSettings(): WeplanLocationSettings
    fun getLastLocation(): WeplanLocation?
    fun getLastLocation(callback: WeplanLocationCallback)
    fun updateSettings(settings: WeplanLocationSettings)
    fun addLocationListener(listener: WeplanLocationResultListener)
    fun removeListener(listener: WeplanLocationResultListener)
    fun transferTo(locationRepository: WeplanLocationRepository)
}
