/*
 * Adapts the Google Play services fused location provider to ApiLocationClient, using
 * LocationResult as the raw type. One lazily built LocationCallback forwards availability changes
 * and results to whichever ApiLocationCallback requestLocationUpdates last stored. Nothing is
 * forwarded before that call or after removeLocationUpdates clears the listener. Settings are
 * translated into a LocationRequest, and wrap turns raw results into readable ones whose
 * WrappedLocation objects carry the "gms" tag. Last-location lookups await the Play services task,
 * either blocking the caller or on a background thread that reports back on the UI thread.
 */
package com.zalrobex.utils.location.repository.datasource

import android.Manifest
import android.content.Context
import androidx.annotation.RequiresPermission
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import com.zalrobex.utils.location.repository.WrappedLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutionException

/**
 * Silences the lint permission check for the whole class; the methods that start lookups or
 * requests declare the needed permissions through RequiresPermission instead.
 */
@Suppress("MissingPermission")
class GoogleApiLocationClient(context: Context): ApiLocationClient<LocationResult> {

    companion object {
        /**
         * Stamped on every WrappedLocation built here and returned by getClientTag, so consumers
         * can tell which provider produced a location.
         */
        private const val CLIENT = "gms"
    }

    /**
     * Receives forwarded events; it is null until requestLocationUpdates runs and again after
     * removeLocationUpdates, and while null, events are dropped.
     */
    internal var callback: ApiLocationCallback<LocationResult>? = null

    /**
     * Built on first use from the captured context, so constructing this object does nothing until
     * a lookup or request runs.
     */
    private val client: FusedLocationProviderClient by lazy {
        context.createClient()
    }

    /**
     * A single instance for the object's lifetime; Play services matches removal by callback
     * identity, so the same object must be passed to both requestLocationUpdates and
     * removeLocationUpdates.
     */
    private val locationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                // The callback field is read when each event arrives, so a listener swapped in by
                // a later request receives it; null payloads are ignored.
                locationAvailability?.let {
                    callback?.onLocationAvailabilityChange(it.isLocationAvailable)
                }
            }

            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let {
                    callback?.onLocationResult(it)
                }
            }
        }
    }

    /**
     * Copies the settings field by field. maxWaitTime sets both the batching wait and the
     * expiration, so the request ends after that many milliseconds, and maxEvents caps the number
     * of updates. Example: interval 10000 and minimum 5000 ask for updates about every 10 s, never
     * closer than 5 s apart.
     */
    private fun WeplanLocationSettings.toLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            priority = this@toLocationRequest.priority.toLocationRequestPriority()
            interval = intervalInMillis
            maxWaitTime = this@toLocationRequest.maxWaitTime
            fastestInterval = minIntervalInMillis
            numUpdates = maxEvents
            setExpirationDuration(this@toLocationRequest.maxWaitTime)
        }
    }

    /**
     * The when expression is exhaustive, so any added LocationPriority value fails to compile
     * until it is mapped here.
     */
    private fun LocationPriority.toLocationRequestPriority() = when (this) {
        LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
        LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
        LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getLastLocation(): WeplanLocation? {
        // Tasks.await blocks the current thread until the task ends, so this must not run on the
        // main thread; a failed task surfaces as ExecutionException.
        val location = Tasks.await(client.lastLocation)
        return location?.let { WrappedLocation(it, CLIENT) }
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun isLocationAvailable(): Boolean {
        // Until Play services has answered, or when it fails, the location counts as unavailable.
        return this.client.locationAvailability.takeIf { it.isSuccessful }?.result?.isLocationAvailable ?: false
    }

    override fun removeLocationUpdates(locationCallBack: ApiLocationCallback<LocationResult>) {
        // Detaches the listener and drops the request on the fused client.
        callback = null
        // Passes the shared locationCallback rather than the argument, because that is the object
        // registered with the client.
        client.removeLocationUpdates(locationCallback)
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun requestLocationUpdates(weplanLocationSettings: WeplanLocationSettings,
                                        locationCallBack: ApiLocationCallback<LocationResult>) {
        // Stored before registering so the first delivered event finds a listener; a later call
        // replaces the previous listener.
        this.callback = locationCallBack
        client.requestLocationUpdates(weplanLocationSettings.toLocationRequest(), locationCallback, null)
    }

    @RequiresPermission(anyOf = [Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION])
    override fun getLastLocation(callback: WeplanLocationCallback) {
        // Waits off the main thread, then reports on the UI thread; the callback receives null
        // when no location is cached or Play services fails.
        doAsync {
            // A failed task becomes null, just like an empty cache, and any non-null Location is
            // wrapped with the gms tag.
            val lastLocation = try { Tasks.await(client.lastLocation) } catch (e: ExecutionException) { null }?.let { WrappedLocation(it, CLIENT) }
            uiThread {
                callback.onLocationRetrieved(lastLocation)
            }
        }
    }

    /**
     * Pairs a raw result with the settings that produced it; each conversion runs on first read
     * and is then cached, so repeated reads return the same objects.
     */
    internal class WrappedGoogleLocationResult(locationResult: LocationResult,
                                               override val settings: WeplanLocationSettings): WeplanLocationResultReadable {

        private val location: WeplanLocation by lazy {
            WrappedLocation(locationResult.lastLocation, CLIENT)
        }

        private val locations: List<WeplanLocation> by lazy {
            locationResult.locations.map {
                WrappedLocation(it, CLIENT)
            }
        }

        override fun getLastLocation(): WeplanLocation? {
            return location
        }

        override fun getLocationList(): List<WeplanLocation> {
            return locations
        }
    }

    /**
     * Builds the readable view for a result delivered through onLocationResult, with no conversion
     * done yet.
     */
    override fun wrap(result: LocationResult, weplanLocationSettings: WeplanLocationSettings): WeplanLocationResultReadable {
        return WrappedGoogleLocationResult(result, weplanLocationSettings)
    }

    override fun getClientTag(): String {
        return CLIENT
    }
}
