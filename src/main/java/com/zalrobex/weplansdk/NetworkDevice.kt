package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

/**
 * One device answering on the local network.
 */
data class NetworkDevice(
    val ip: String = "",
    val mac: String = "",
    val name: String = ""
) {
    companion object {
        private val listType = object : TypeToken<List<NetworkDevice>>() {}.type

        fun toJson(devices: List<NetworkDevice>): String? = sdkGson.toJson(devices, listType)

        /**
         * Null or unreadable JSON gives an empty list.
         */
        fun parseList(json: String?): List<NetworkDevice> = json.parseJson(listType) ?: emptyList()
    }
}
