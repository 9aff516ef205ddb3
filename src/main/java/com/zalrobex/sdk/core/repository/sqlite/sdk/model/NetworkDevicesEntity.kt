/*
 * Persists one network-devices sync record as an ORMLite row in network_devices, holding every
 * part of a NetworkDevicesSyncInfo as a string column. updateSyncableInfo serializes the IP, Wi-Fi
 * data, location, device list, settings and SIM status. The getters parse those columns back on
 * each call, so callers get fresh objects rather than shared ones.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.NetworkDevice
import com.zalrobex.weplansdk.LocationData
import com.zalrobex.weplansdk.NetworkDevicesSettings
import com.zalrobex.weplansdk.NetworkDevicesSyncInfo
import com.zalrobex.weplansdk.SyncableNetworkDevices
import com.zalrobex.weplansdk.SyncableDataEntity
import com.zalrobex.weplansdk.WifiData
import com.zalrobex.weplansdk.SimConnectionStatus
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "network_devices")
internal class NetworkDevicesEntity : SyncableDataEntity<NetworkDevicesSyncInfo>(), SyncableNetworkDevices {

    @DatabaseField(columnName = "wifi")
    private var wifiData: String? = null

    @DatabaseField(columnName = "ip")
    private var ip: String? = null

    @DatabaseField(columnName = "location")
    private var location: String? = null

    @DatabaseField(columnName = "devices")
    private var devices: String? = null

    @DatabaseField(columnName = "settings")
    private var settings: String? = null
    
    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    /**
     * Overwrites all six columns. A null location or null settings is stored as null instead of
     * keeping the earlier value.
     */
    override fun updateSyncableInfo(syncableInfo: NetworkDevicesSyncInfo) {
        ip = syncableInfo.getIp()
        wifiData = syncableInfo.getWifiData().toJsonString()
        location = syncableInfo.getLocation()?.toJsonString()
        devices = NetworkDevice.toJson(syncableInfo.getDevices())
        settings = syncableInfo.getSettings()?.toJsonString()
        dataSimConnectionStatus = syncableInfo.getSimConnectionStatus().toJsonString()
    }

    override fun getDevices(): List<NetworkDevice> {
        return NetworkDevice.parseList(devices)
    }

    /**
     * Falls back to WifiData.Default when parsing yields null, so callers always get a value.
     */
    override fun getWifiData(): WifiData {
        return WifiData.fromJson(wifiData) ?: WifiData.Default
    }

    /**
     * A null column gives null settings, unlike the Wi-Fi data and SIM status, which fall back to
     * defaults.
     */
    override fun getSettings(): NetworkDevicesSettings? {
        return settings?.let { NetworkDevicesSettings.fromJson(it) }
    }

    override fun getIp(): String {
        return ip ?: ""
    }

    override fun getLocation(): LocationData? {
        return LocationData.fromJson(location)
    }

    override fun getSimConnectionStatus(): SimConnectionStatus {
        return dataSimConnectionStatus?.let { SimConnectionStatus.fromJson(it) } ?: SimConnectionStatus.Default
    }
}
