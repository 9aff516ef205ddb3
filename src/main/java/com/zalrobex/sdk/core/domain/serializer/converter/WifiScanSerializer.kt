/*
 * Converts ScanWifiData to and from a JSON object with ssid, bssid, rssi and frequency. Reading
 * wraps the object in a private implementation whose fields are read once, when it is built.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ScanWifiData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WifiScanSerializer : ItemSerializer<ScanWifiData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ScanWifiData? {
        // Unlike KpiWifiDataSerializer, a non-object element throws ClassCastException here; only
        // a null element gives null.
        return json?.let { ScanWifiDataImpl(it as JsonObject) }
    }

    override fun serialize(src: ScanWifiData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                // These four keys are the ones ScanWifiDataImpl reads back.
                addProperty("ssid", ssid)
                addProperty("bssid", bssid)
                addProperty("rssi", rssi)
                addProperty("frequency", frequency)
            }
        }
    }

    /**
     * bssid and rssi are required; a missing ssid reads as "" and a missing frequency as 0.
     */
    private class ScanWifiDataImpl(json: JsonObject) : ScanWifiData {
        override val ssid: String = json["ssid"]?.asString ?: ""
        override val bssid: String = json["bssid"].asString
        override val rssi: Int = json["rssi"].asInt
        override val frequency: Int = json["frequency"]?.asInt ?: 0
    }
}
