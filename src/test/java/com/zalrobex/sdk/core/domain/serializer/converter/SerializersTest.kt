/*
 * Round-trips SDK model interfaces through the Gson instance that GsonFactory builds for four of
 * them, and reads hand-written JSON to pin down defaults. back writes a value with toJson and
 * parses it again with read, so each assertion compares a field after both directions. Secondary
 * cells are checked by kind. GSM and NR keep their identity and signal types. A CDMA cell is
 * reduced to its type key and reads back as null, and missing identity or signal fields take fixed
 * fallbacks.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.*
import org.junit.Assert.*
import org.junit.Test

/** The SDK's serializers as GsonFactory joins them, JSON both ways. */
class SerializersTest {
    /**
     * Only these four types are passed in; the reads of interface types below rely on what
     * GsonFactory registers for them.
     */
    private val gson = GsonFactory.create(listOf(ScanWifiSnapshot::class.java, ScreenUsageInfo::class.java,
        SdkNotificationInfo::class.java, SecondaryCell::class.java))
    /**
     * Reified so that T::class.java is known at run time; a null result fails at the callers' !!.
     */
    private inline fun <reified T> read(json: String): T? = gson.fromJson(json, T::class.java)
    private inline fun <reified T> back(src: T): T? = read(gson.toJson(src))

    @Test fun snapshotScreenNotificationAndCellsRoundTrip() {
        val scan = object : ScanWifiData {
            override val ssid = "home"; override val bssid = "ab"; override val rssi = -60; override val frequency = 2412 }
        val snap = back<ScanWifiSnapshot>(object : ScanWifiSnapshot {
            // The date is built from epoch millis and a timezone name; only the millis are checked
            // on the way back.
            override fun getDate() = WeplanDate(1_700_000_000_000, "UTC")
            override fun getSimConnectionStatus() = SimConnectionStatus.Default
            override val wifiData = object : WifiData { override val ssid = "home"; override val bssid = "ab" }
            override val location = LocationInfo(1.5, 2.5, 3f)
            override val wifiScanList = listOf(scan)
            override val mobilityStatus = MobilityStatus.WALKING
            override val totalWifiCount = 5
        })!!
        assertEquals(1_700_000_000_000, snap.getDate().millis)
        assertEquals(listOf("home", "ab"), snap.wifiData!!.run { listOf(ssid, bssid) })
        assertEquals(LocationInfo(1.5, 2.5, 3f), snap.location)
        // single() also proves that exactly one scan entry survived.
        assertEquals(listOf("home", "ab", -60, 2412), snap.wifiScanList.single().run { listOf(ssid, bssid, rssi, frequency) })
        assertEquals(MobilityStatus.WALKING to 5, snap.mobilityStatus to snap.totalWifiCount)

        val screen = back<ScreenUsageInfo>(object : ScreenUsageInfo {
            override val screenState = ScreenState.ON; override val screenOnElapsedTime = 10L; override val screenOffElapsedTime = 20L })!!
        assertEquals(listOf(ScreenState.ON, 10L, 20L), screen.run { listOf(screenState, screenOnElapsedTime, screenOffElapsedTime) })

        val info = back<SdkNotificationInfo>(object : SdkNotificationInfo {
            override val iconResourceId = 42; override val title = "T"; override val body = "B" })!!
        assertEquals(listOf(42, "T", "B"), info.run { listOf(iconResourceId, title, body) })

        val cell = back(SecondaryCell(object : SecondaryGsmCellIdentity { override val bsic = 3; override val arfcn = 7 },
            object : SecondaryGsmCellSignal { override val rssi = -80 }))!!
        val id = cell.identity as SecondaryGsmCellIdentity
        assertEquals(listOf(CellType.GSM, 3, 7, -80), listOf(cell.type, id.bsic, id.arfcn, (cell.signal as SecondaryGsmCellSignal).rssi))
        // NR is written field by field and must keep its own type
        val nr = back(SecondaryCell(SecondaryNrCellIdentity(1, 2), SecondaryNrCellSignal(-90)))!!
        assertEquals(listOf(CellType.NR, SecondaryNrCellIdentity(1, 2), SecondaryNrCellSignal(-90)), listOf(nr.type, nr.identity, nr.signal))
    }

    @Test fun unsupportedCellWritesOnlyTypeAndReadsBackNull() {
        val cdma = object : SecondaryCell<SecondaryIdentity, SecondarySignal> {
            override val type = CellType.CDMA; override val identity = SecondaryNrCellIdentity(); override val signal = null }
        val json = gson.toJson(cdma)
        // Exactly one key, holding the enum's numeric value; identity and signal are left out.
        assertEquals("{\"type\":${CellType.CDMA.value}}", json)
        assertNull(read<SecondaryCell<*, *>>(json))
    }

    @Test fun absentKeysGiveStatedDefaults() {
        // totalWifiCount is absent, and 2 is expected, matching the two entries in wifiScanList.
        val snap = read<ScanWifiSnapshot>("""{"timestamp":1,"timezone":"UTC","wifiScanList":[{"bssid":"a","rssi":1},{"bssid":"b","rssi":2}]}""")!!
        assertEquals(listOf(2, MobilityStatus.UNKNOWN, null, null), snap.run { listOf(totalWifiCount, mobilityStatus, wifiData, location) })
        // A screenState of 0 reads as OFF; the missing elapsed times stay null rather than zero.
        val screen = read<ScreenUsageInfo>("""{"screenState":0}""")!!
        assertEquals(listOf(ScreenState.OFF, null, null), screen.run { listOf(screenState, screenOnElapsedTime, screenOffElapsedTime) })
        val info = read<SdkNotificationInfo>("{}")!!
        assertEquals(listOf(R.drawable.sdk_notification_white_logo, SdkNotificationInfo.Default.title, SdkNotificationInfo.Default.body),
            info.run { listOf(iconResourceId, title, body) })
        // The signal object sits under the key signalStrength, not signal; its empty body and the
        // empty identity leave each int field at Int.MAX_VALUE.
        val cell = read<SecondaryCell<*, *>>("""{"type":${CellType.GSM.value},"identity":{},"signalStrength":{}}""")!!
        val id = cell.identity as SecondaryGsmCellIdentity
        assertEquals(List(3) { Int.MAX_VALUE }, listOf(id.bsic, id.arfcn, (cell.signal as SecondaryGsmCellSignal).rssi))
        // Without signalStrength the cell is still read, with a null signal.
        assertNull(read<SecondaryCell<*, *>>("""{"type":${CellType.GSM.value},"identity":{}}""")!!.signal)
    }
}
