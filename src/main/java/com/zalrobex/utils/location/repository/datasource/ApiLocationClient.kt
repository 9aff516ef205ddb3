/*
 * Declares what a location provider offers: last-location lookups, either blocking or through a
 * callback, and streaming updates. A raw provider result of type T is paired with the settings
 * that requested it to form a readable result.
 */
package com.zalrobex.utils.location.repository.datasource

import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import java.util.concurrent.ExecutionException

interface ApiLocationClient<T> {
    fun getClientTag(): String
    /**
     * The blocking lookup may throw when the waiting thread is interrupted or the lookup fails; a
     * null return means no location is known.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getLastLocation(): WeplanLocation?
    fun isLocationAvailable(): Boolean
    fun removeLocationUpdates(locationCallBack: ApiLocationCallback<T>)
    fun requestLocationUpdates(weplanLocationSettings: WeplanLocationSettings, locationCallBack: ApiLocationCallback<T>)
    fun wrap(result: T, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable
    fun getLastLocation(callback: WeplanLocationCallback)
}
