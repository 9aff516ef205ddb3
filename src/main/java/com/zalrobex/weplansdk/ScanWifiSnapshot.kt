/*
 * One Wi-Fi scan: when it ran, the SIM and mobility state, the connected network and the access
 * points seen.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface ScanWifiSnapshot {
    fun getDate(): WeplanDate
    fun getSimConnectionStatus(): SimConnectionStatus
    val wifiData: WifiData?
    val location: LocationInfo?
    val wifiScanList: List<ScanWifiData>
    val mobilityStatus: MobilityStatus
    val totalWifiCount: Int
}
