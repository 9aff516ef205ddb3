/*
 * Stores SDK entity rows through ORMLite DAOs on SdkDatabaseHelper under Robolectric and reads
 * them back, checking how rows merge repeated samples. App usage counters are summed per network
 * bucket, chosen from connection type and coverage. Battery rows keep the first start and merge
 * the other figures. Network-device and video rows restore their JSON columns, and fall back to
 * Default objects when a column is null or cannot be parsed. Each test gets its own helper, which
 * close shuts after it.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.*
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkRowsTest {
    private val helper = SdkDatabaseHelper(RuntimeEnvironment.getApplication())
    private inline fun <reified T> dao(): Dao<T, Int> = helper.getDao(T::class.java)
    /**
     * One SIM status reused by every sample, so read-back rows can be compared against it.
     */
    private val sim = SimConnectionStatus("Op", 214, 7)
    /**
     * Widens mixed Int and Long getters to Long so one list comparison covers them; l(150, 2)
     * gives [150L, 2L].
     */
    private fun l(vararg v: Number) = v.map { it.toLong() }

    /**
     * Clearing DaoManager's cache drops DAOs tied to the closed helper, so the next test gets DAOs
     * for its own database.
     */
    @After fun close() { helper.close(); DaoManager.clearCache() }

    private fun cell(type: ConnectionType, cov: Coverage) = object : CellSnapshot {
        override fun getSimConnectionStatus() = sim
        override fun getConnectionType() = type
        override fun getIpRangeInfo() = null
        override fun getNetwork() = object : CellSnapshot.NetworkInfo { override fun getCoverage() = cov }
    }

    /**
     * Only inbound bytes vary; each sample adds 1 or 2 outbound bytes, 5 of usage time and one
     * launch.
     */
    private fun use(wifiIn: Long, mobileIn: Long) = object : AppUsageSample {
        override fun getAppUid() = 10
        override fun getAppName() = "Radio"
        override fun getAppPackage() = "a.radio"
        override fun isUsageStatsAvailable() = true
        override fun getWifiBytesIn() = wifiIn
        override fun getWifiBytesOut() = 1L
        override fun getMobileBytesIn() = mobileIn
        override fun getMobileBytesOut() = 2L
        override fun getUsageTime() = 5L
        override fun getLaunchCount() = 1
    }

    @Test fun appUsageAddsCountersPerNetworkTypeAndReadsBack() {
        val row = AppUsageEntity().updateSubscription(3, WeplanDate(1000L, "UTC"), 60)
        row.addAppUsage(cell(ConnectionType.WIFI, Coverage.COVERAGE_4G), use(100, 9), 7)
        // The two Wi-Fi samples sum to 100+50=150 in, 1+1=2 out, 5+5=10 of time and 2 launches;
        // their 4G coverage and mobile bytes count nowhere, as the zero 4G counters below show.
        row.addAppUsage(cell(ConnectionType.WIFI, Coverage.COVERAGE_4G), use(50, 9), 7)
        row.addAppUsage(cell(ConnectionType.MOBILE, Coverage.COVERAGE_3G), use(9, 30), 7)
        // 5G coverage on a mobile connection lands in the Unknown counters: 40 in, 2 out, 5 of
        // time, 1 launch.
        row.addAppUsage(cell(ConnectionType.MOBILE, Coverage.COVERAGE_5G), use(9, 40), 7)
        dao<AppUsageEntity>().create(row)
        val r = dao<AppUsageEntity>().queryForId(row.id)
        assertEquals(l(150, 2, 10, 2), l(r.getBytesInWifi(), r.getBytesOutWifi(), r.getTimeUsageWifi(), r.getLaunchesWifi()))
        assertEquals(l(30, 2, 5, 1), l(r.getBytesIn3G(), r.getBytesOut3G(), r.getTimeUsage3G(), r.getLaunches3G()))
        assertEquals(l(40, 2, 5, 1), l(r.getBytesInUnknown(), r.getBytesOutUnknown(), r.getTimeUsageUnknown(), r.getLaunchesUnknown()))
        assertEquals(l(0, 0, 0), l(r.getBytesIn4G(), r.getBytesIn2G(), r.getTimeUsage4G()))
        assertEquals(listOf<Any>(3, 60, 1000L, "UTC", sim, "a.radio", true), listOf(r.getSubscriptionId(), r.getGranularity(),
            r.getUsageDate().millis, r.getUsageDate().timezone, r.getSimConnectionStatus(), r.getAppPackage(), r.hasUsageStats()))
        // a copy of the row carries every counter
        val c = AppUsageEntity()(r)
        assertEquals(l(150, 30, 40, 2, 5, 1), l(c.getBytesInWifi(), c.getBytesIn3G(), c.getBytesInUnknown(),
            c.getBytesOutUnknown(), c.getTimeUsageUnknown(), c.getLaunchesUnknown()))
    }

    /**
     * End equals min, and discharging time is twice charging time; only the charging cell is set.
     */
    private fun bat(start: Int, min: Int, max: Int, t: Long, cell: CellData?) = object : BatteryStatus {
        override fun getBatteryStart() = start
        override fun getBatteryEnd() = min
        override fun getMinBattery() = min
        override fun getMaxBattery() = max
        override fun getChargingTime() = t
        override fun getFullTime() = 0L
        override fun getDischargingTime() = 2 * t
        override fun getNotChargingTime() = 0L
        override fun getCellCharging() = cell
        override fun getCellFull() = null
        override fun getCellDischarging() = null
        override fun getCellNotCharging() = null
        override fun getSimConnectionStatus() = sim
    }

    @Test fun batteryMergesAndKeepsFirstStartAfterSaving() {
        val d = dao<BatteryStatusEntity>()
        val row = BatteryStatusEntity().updateDate(WeplanDate(5000L, "UTC"), 1, 60)
        row.addBatteryStatus(bat(80, 60, 80, 10, CellData(5, 214, 7)))
        d.create(row)
        // The second status is merged into the row as read from the database and saved with
        // update, so the merge works on stored values.
        d.queryForId(row.id).let { it.addBatteryStatus(bat(50, 40, 90, 5, null)); d.update(it) }
        val r = d.queryForId(row.id)
        // Start stays at the first 80, end takes the latest 40, min is min(60, 40)=40 and max is
        // max(80, 90)=90.
        assertEquals(l(80, 40, 40, 90), l(r.getBatteryStart(), r.getBatteryEnd(), r.getMinBattery(), r.getMaxBattery()))
        // Times add up: charging 10+5=15, discharging 20+10=30.
        assertEquals(l(15, 30), l(r.getChargingTime(), r.getDischargingTime()))
        // The second sample's null charging cell does not replace the stored one.
        assertEquals(listOf(CellData(5, 214, 7), null, sim), listOf(r.getCellCharging(), r.getCellFull(), r.getSimConnectionStatus()))
        assertEquals(5000L, r.getDate().millis)
    }

    @Test fun networkDevicesAndVideoReadBackAndDefaultWhenMissing() {
        val nd = dao<NetworkDevicesEntity>()
        val vd = dao<VideoEntity>()
        val n = NetworkDevicesEntity().apply { updateSyncableInfo(object : NetworkDevicesSyncInfo {
            override fun getIp() = "10.0.0.2"
            override fun getWifiData() = object : WifiData { override val ssid = "home"; override val bssid = "aa:bb" }
            override fun getLocation() = LocationData(1.5, 2.5, 3f)
            override fun getDevices() = listOf(NetworkDevice("10.0.0.3", "cc:dd", "tv"))
            override fun getSettings() = NetworkDevicesSettings(500, 9)
            override fun getSimConnectionStatus() = sim
        }) }
        val v = VideoEntity().apply { updateSyncableInfo(object : VideoSyncInfo { override fun getVideoData() = VideoData("720p", 900, 40) }) }
        nd.create(n); vd.create(v)
        nd.queryForId(n.id).run {
            assertEquals(listOf("home", "aa:bb"), listOf(getWifiData().ssid, getWifiData().bssid))
            assertEquals(listOf<Any?>("10.0.0.2", LocationData(1.5, 2.5, 3f), listOf(NetworkDevice("10.0.0.3", "cc:dd", "tv")),
                NetworkDevicesSettings(500, 9), sim), listOf(getIp(), getLocation(), getDevices(), getSettings(), getSimConnectionStatus()))
        }
        assertEquals(VideoData("720p", 900, 40), vd.queryForId(v.id).getVideoData())
        // a null column, then unreadable JSON: the defaults
        val n0 = NetworkDevicesEntity().also { nd.create(it) }
        val v0 = VideoEntity().also { vd.create(it) }
        // null leaves the column empty, "oops" is not JSON, and "{oops" opens an object but breaks
        // off.
        for (bad in listOf(null, "oops", "{oops")) {
            // Raw SQL bypasses the entity's setters and writes straight into the wifi and SIM
            // columns by table and column name.
            nd.updateRaw("UPDATE network_devices SET wifi = ?, data_sim_connection_status = ? WHERE _id = ?", bad, bad, "${n0.id}")
            vd.updateRaw("UPDATE video SET video = ? WHERE _id = ?", bad, "${v0.id}")
            // assertSame: the shared Default instances are expected, not equal copies.
            nd.queryForId(n0.id).run { assertSame(WifiData.Default, getWifiData()); assertSame(SimConnectionStatus.Default, getSimConnectionStatus()) }
            assertSame(VideoData.Default, vd.queryForId(v0.id).getVideoData())
        }
    }
}
