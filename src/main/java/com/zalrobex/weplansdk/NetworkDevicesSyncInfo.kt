package com.zalrobex.weplansdk

/**
 * The devices found on the connected Wi-Fi network, with where and how they were found.
 */
interface NetworkDevicesSyncInfo {
    fun getIp(): String
    fun getWifiData(): WifiData
    fun getLocation(): LocationData?
    fun getDevices(): List<NetworkDevice>
    fun getSettings(): NetworkDevicesSettings?
    fun getSimConnectionStatus(): SimConnectionStatus
}
