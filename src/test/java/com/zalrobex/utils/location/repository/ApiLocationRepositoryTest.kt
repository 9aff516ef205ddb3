/*
 * Drives ApiLocationRepository with a real GoogleApiLocationClient, a counting settings source and
 * recording listeners, under Robolectric. The client's callback field shows whether a request is
 * active. The repository sets it through doAsync and uiThread once a listener is added, and it is
 * null after settings change, after listeners move away with transferTo, and after the last
 * listener goes. Results pushed into that callback must reach each listener wrapped with the
 * settings then current. Without permission the repository requests nothing and answers
 * getLastLocation with null at once.
 */
package com.zalrobex.utils.location.repository

import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationResult
import com.zalrobex.utils.location.domain.model.*
import com.zalrobex.utils.location.repository.datasource.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ApiLocationRepository over GoogleApiLocationClient; the fused client answers "API not available" here. */
@RunWith(RobolectricTestRunner::class)
class ApiLocationRepositoryTest {
    /**
     * Only maxEvents differs, so s1 and s2 are separate instances that assertSame can tell apart.
     */
    class Settings(override val maxEvents: Int) : WeplanLocationSettings {
        override val priority = WeplanLocationSettings.LocationPriority.HighAccuracy
        override val intervalInMillis = 1000L
        override val minIntervalInMillis = 500L
        override val maxWaitTime = 5000L
    }

    class Source(var s: WeplanLocationSettings) : LocationSettingsDataSource<WeplanLocationSettings> {
        var reads = 0
        /**
         * reads counts each get, showing how often the repository fetches settings.
         */
        override fun get() = s.also { reads++ }
        override fun update(settings: WeplanLocationSettings) { s = settings }
    }

    class Rec : WeplanLocationResultListener {
        val results = mutableListOf<WeplanLocationResultReadable>()
        /**
         * Null until the repository reports availability, so a listener that was never told stays
         * distinguishable.
         */
        var available: Boolean? = null
        override fun onLocationAvailabilityChange(available: Boolean) { this.available = available }
        override fun onLocationResult(result: WeplanLocationResultReadable) { results += result }
    }

    private val s1 = Settings(1)
    private val s2 = Settings(2)
    private fun client() = GoogleApiLocationClient(RuntimeEnvironment.getApplication())
    private fun repo(allowed: Boolean, c: GoogleApiLocationClient, src: Source) = ApiLocationRepository(
        object : ClientPermissionChecker { override fun hasLocationPermission() = allowed }, c, src)
    /**
     * Only latitude is set, which is enough to tell the locations apart.
     */
    private fun loc(lat: Double) = Location("gps").apply { latitude = lat }
    private fun result(vararg l: Location) = LocationResult.create(l.toList())

    /** Waits for doAsync/uiThread to hand the repository's callback to the client's requestLocationUpdates. */
    private fun awaitRequest(c: GoogleApiLocationClient): ApiLocationCallback<LocationResult> {
        val end = System.currentTimeMillis() + 5000
        while (c.callback == null) {
            assertTrue("no location request", System.currentTimeMillis() < end)
            Thread.sleep(5)
            // Runs the uiThread block that doAsync posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return c.callback!!
    }

    private fun Rec.assertLast(s: WeplanLocationSettings, vararg l: Location) {
        val r = results.last()
        assertSame(s, r.settings)
        val wrapped = r.getLocationList().map { it as WrappedLocation }
        assertEquals(l.toList(), wrapped.map { it.location })
        // Each location must be wrapped with the client tag "gms".
        assertEquals(listOf("gms"), wrapped.map { it.client }.distinct())
        assertSame(l.last(), (r.getLastLocation() as WrappedLocation).location)
    }

    @Test fun joinedRepositoryWrapsResultsWithCurrentSettingsForEachListener() {
        val src = Source(s1)
        val c = client()
        val repo = repo(true, c, src)
        val a = Rec()
        val b = Rec()
        repo.addLocationListener(a)
        repo.addLocationListener(b)
        val (l1, l2) = loc(1.0) to loc(2.0)
        awaitRequest(c).onLocationResult(result(l1, l2))
        a.assertLast(s1, l1, l2)
        // Both listeners get the same result object from one request.
        assertSame(a.results.single(), b.results.single())
        assertSame(s1, repo.getCurrentSettings())
        // Settings were fetched once and then kept; after updateSettings the count is still 1, so
        // the new value is kept without reading the source again.
        assertEquals(1, src.reads)

        repo.updateSettings(s2)
        assertSame(s2, src.s)
        assertNull(c.callback) // old request dropped; the new one follows through doAsync
        val l3 = loc(3.0)
        awaitRequest(c).onLocationResult(result(l3))
        a.assertLast(s2, l3)
        b.assertLast(s2, l3)
        assertEquals(1, src.reads)

        repo.removeListener(b)
        // a is still listening, so the request survives the removal of b.
        c.callback!!.onLocationAvailabilityChange(false)
        c.callback!!.onLocationResult(result(loc(4.0)))
        assertEquals(false, a.available)
        assertNull(b.available)
        assertEquals(3, a.results.size)
        // b kept its two earlier results and got nothing after removal; a has three.
        assertEquals(2, b.results.size)

        val c2 = client()
        val other = repo(true, c2, Source(s1))
        // The other repository takes the listeners and requests with its own settings, s1.
        repo.transferTo(other)
        assertNull(c.callback) // the old request leaves with its listeners
        val l6 = loc(6.0)
        awaitRequest(c2).onLocationResult(result(l6))
        a.assertLast(s1, l6)
        other.removeListener(a)
        assertNull(c2.callback)
        other.updateSettings(s2) // no listener: nothing is requested
        // Gives any doAsync work time to run before the main looper is idled and the client
        // checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(c2.callback)
    }

    @Test fun playServicesNotAnsweringGivesFalseAndANullLocation() {
        val repo = repo(true, client(), Source(s1))
        // With the API unavailable, availability is false even though permission is granted.
        assertFalse(repo.isLocationAvailable)
        val answers = mutableListOf<WeplanLocation?>()
        repo.getLastLocation(object : WeplanLocationCallback {
            override fun onLocationRetrieved(location: WeplanLocation?) { answers += location }
        })
        val end = System.currentTimeMillis() + 5000
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Exactly one answer, and it is null.
        assertEquals(listOf(null), answers)
    }

    @Test fun withoutPermissionNothingIsRequestedAndCallbacksGetNull() {
        val src = Source(s1)
        val c = client()
        val repo = repo(false, c, src)
        repo.addLocationListener(Rec())
        repo.updateSettings(s2)
        val answers = mutableListOf<WeplanLocation?>()
        repo.getLastLocation(object : WeplanLocationCallback {
            override fun onLocationRetrieved(location: WeplanLocation?) { answers += location }
        })
        // Checked before the looper is idled, so the null answer came synchronously.
        assertEquals(listOf(null), answers)
        assertFalse(repo.isLocationAvailable)
        assertNull(repo.getLastLocation())
        shadowOf(Looper.getMainLooper()).idle()
        // The listener was not kept.
        assertTrue(repo.listeners.isEmpty())
        assertNull(c.callback)
        assertSame(s2, src.s)
        // The settings are written through to the source but never read.
        assertEquals(0, src.reads)
    }
}
