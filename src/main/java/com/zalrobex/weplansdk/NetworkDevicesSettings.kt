/*
 * Scan settings are stored as JSON through the shared Gson; fromJson needs non-null text and gives
 * null when that text does not parse.
 */
package com.zalrobex.weplansdk

/**
 * How the local network was scanned.
 */
data class NetworkDevicesSettings(
    val timeoutMillis: Int = 1000,
    val maxDevices: Int = 255
) {
    fun toJsonString(): String = sdkGson.toJson(this)

    companion object {
        fun fromJson(json: String): NetworkDevicesSettings? = json.parseJson(NetworkDevicesSettings::class.java)
    }
}
