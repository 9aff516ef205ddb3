package com.zalrobex.weplansdk

/**
 * The data streams the SDK uploads; each has its own endpoint and region in the login answer.
 */
enum class FirehoseStream {
    AppCellTraffic, GlobalThroughput, AppUsage, Battery, Ping, CellData, PhoneCall, ScanWifi,
    LocationGroup, Indoor, NetworkDevices, AppStats, LocationCell, SensorListWindow,
    MobilityInterval, Video, Any
}
