/*
 * The connected network's ssid and bssid, written to and read from JSON through a Gson that has a
 * serializer registered for WifiData.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.KpiWifiDataSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Wi-Fi network the phone is connected to.
 */
interface WifiData {
    val ssid: String
    val bssid: String

    /**
     * Passing WifiData as the type makes Gson use the registered adapter whatever class implements
     * it.
     */
    fun toJsonString(): String = gson.toJson(this, WifiData::class.java)

    object Default : WifiData {
        override val ssid: String = ""
        override val bssid: String = ""
    }

    companion object {
        /**
         * Built once, on first use, and shared by both directions.
         */
        private val gson: Gson by lazy {
            GsonBuilder().registerTypeAdapter(WifiData::class.java, KpiWifiDataSerializer()).create()
        }

        /** Null or unreadable JSON gives null. */
        fun fromJson(json: String?): WifiData? = json.parseJson(WifiData::class.java, gson)
    }
}
