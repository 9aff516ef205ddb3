/*
 * Adapts a location client that produces raw results of type T to WeplanLocationRepository, and
 * checks the delegated permission before reading locations or requesting updates. The first
 * listener added starts updates, and removing the last one or transferring them all stops updates.
 * Settings are read once, cached, and replaced by updateSettings. RepositoryLocationCallback
 * passes client results to this instance's listener list.
 */
package com.zalrobex.utils.location.repository

import android.annotation.SuppressLint
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.datasource.ApiLocationCallback
import com.zalrobex.utils.location.repository.datasource.ApiLocationClient
import com.zalrobex.utils.location.repository.datasource.ClientPermissionChecker
import com.zalrobex.utils.location.repository.datasource.LocationSettingsDataSource
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException

class ApiLocationRepository<T>(
    permissionChecker: ClientPermissionChecker,
    internal val client: ApiLocationClient<T>,
    private val locationSettingsDataSource: LocationSettingsDataSource<WeplanLocationSettings>
): WeplanLocationRepository, ClientPermissionChecker by permissionChecker {

    /**
     * Synchronized so that concurrent first calls read the data source only once; after that the
     * cached value is returned until updateSettings replaces it.
     */
    @Synchronized
    override fun getCurrentSettings(): WeplanLocationSettings {
        val settings =
            cachedSettings ?: locationSettingsDataSource.get()
        cachedSettings = settings
        return settings
    }

    private var cachedSettings: WeplanLocationSettings? = null

    override val clientTag: String
        get() = client.getClientTag()

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getLastLocation(): WeplanLocation? {
        // Without permission, the client is never asked and null is returned.
        return if (hasLocationPermission()) {
            client.getLastLocation()
        } else null
    }

    /**
     * The copy-on-write list lets callbacks iterate a snapshot while other threads add or remove
     * listeners.
     */
    internal val listeners: MutableList<WeplanLocationResultListener> by lazy {
        CopyOnWriteArrayList<WeplanLocationResultListener>()
    }

    /**
     * A single shared instance is needed so that the callback passed to requestLocationUpdates is
     * the same object later passed to removeLocationUpdates.
     */
    private val locationCallback: ApiLocationCallback<T> by lazy {
        RepositoryLocationCallback(this)
    }

    override val isLocationAvailable: Boolean
        get() = if (hasLocationPermission()) client.isLocationAvailable() else false

    override fun removeListener(listener: WeplanLocationResultListener) {
        listeners.remove(listener)
        // Updates stop only when the last listener leaves. Removing an unknown listener while the
        // list is empty also calls removeLocationUpdates.
        if (listeners.isEmpty()) {
            client.removeLocationUpdates(locationCallback)
        }
    }

    override fun transferTo(locationRepository: WeplanLocationRepository) {
        listeners.forEach {
            locationRepository.addLocationListener(it)
        }
        // After the transfer this repository notifies no listener and its updates stop.
        listeners.clear()
        client.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun updateSettings(settings: WeplanLocationSettings) {
        // The settings go into both the data source and the cache, so later reads, including those
        // made by the callback, see the new values.
        locationSettingsDataSource.update(settings)
        cachedSettings = settings
        // Without permission or listeners the settings are still stored, but updates are not
        // re-requested.
        if (hasLocationPermission() && listeners.isNotEmpty()) {
            // The old request is removed first. UpdateSettingsUiTask issues the replacement later,
            // using whatever settings are cached when it runs.
            client.removeLocationUpdates(locationCallback)
            Logger.tag("ProfiledLocation").info("Requesting Location updates (settings)")
            Logger.tag("ProfiledLocation").info("Setting $settings")
            doAsync {
                uiThread(UpdateSettingsUiTask(this@ApiLocationRepository))
            }
        }
        Logger.info("Updating LocationSettings to: ${settings.toJsonString()}")
    }

    @SuppressLint("MissingPermission")
    override fun addLocationListener(listener: WeplanLocationResultListener) {
        // Without permission, the listener is not stored and never receives results.
        if (hasLocationPermission()) {
            listeners.add(listener)
            // Only the change from zero listeners to one requests updates: adding A and then B
            // issues a single request that serves both.
            if (listeners.size == 1) {
                doAsync {
                
                    val settings = getCurrentSettings()
                    Logger.tag("ProfiledLocation").info("Requesting Location updates (first)")
                    uiThread(AddLocationListenerUiTask(this@ApiLocationRepository, settings))
                }
            }
        }
    }

    /**
     * Without permission, the callback is answered at once with null.
     */
    override fun getLastLocation(callback: WeplanLocationCallback) {
        if (hasLocationPermission()) {
            client.getLastLocation(callback)
        } else callback.onLocationRetrieved(null)
    }

    private class AddLocationListenerUiTask<T>(
        private val repository: ApiLocationRepository<T>,
        private val settings: WeplanLocationSettings
    ): (ApiLocationRepository<T>) -> Unit {
        /**
         * The request uses the settings read when the task was scheduled, not when it runs.
         */
        override fun invoke(target: ApiLocationRepository<T>) {
            // The listeners may have left before this task ran.
            if (repository.listeners.isNotEmpty()) repository.client.requestLocationUpdates(settings,
                repository.locationCallback)
        }

    }

    private class UpdateSettingsUiTask<T>(
        private val repository: ApiLocationRepository<T>
    ) : (ApiLocationRepository<T>) -> Unit {
        override fun invoke(target: ApiLocationRepository<T>) {
            if (repository.listeners.isNotEmpty()) repository.client.requestLocationUpdates(repository.getCurrentSettings(),
                repository.locationCallback)
        }

    }

}
