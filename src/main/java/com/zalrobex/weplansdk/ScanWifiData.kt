package com.zalrobex.weplansdk

/**
 * One access point seen in a Wi-Fi scan.
 */
interface ScanWifiData {
    val ssid: String
    val bssid: String
    val rssi: Int
    val frequency: Int
}
