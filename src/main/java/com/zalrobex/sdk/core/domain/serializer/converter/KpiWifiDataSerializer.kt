/*
 * Converts WifiData to and from a JSON object with the keys ssid and bssid. Reading builds a
 * private implementation that fills each field from the object or from WifiData.Default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WifiData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class KpiWifiDataSerializer : ItemSerializer<WifiData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): WifiData? {
        // A null or non-object element gives null instead of throwing.
        return (json as? JsonObject)?.let { WifiDataImpl(it) }
    }

    override fun serialize(src: WifiData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                // These key names must match the ones WifiDataImpl reads below.
                addProperty("ssid", ssid)
                addProperty("bssid", bssid)
            }
        }
    }

    /**
     * Missing keys read as WifiData.Default's values.
     */
    private class WifiDataImpl(json: JsonObject) : WifiData {
        override val ssid: String = json["ssid"]?.asString ?: WifiData.Default.ssid
        override val bssid: String = json["bssid"]?.asString ?: WifiData.Default.bssid
    }
}
