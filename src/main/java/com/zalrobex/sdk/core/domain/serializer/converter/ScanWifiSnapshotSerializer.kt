/*
 * Converts scan Wi-Fi snapshots to and from Gson JSON objects. serialize splits the snapshot's
 * date into timestamp and timezone. It then writes the scan list, the optional Wi-Fi data and
 * location, the mobility status and the total count, and every nested value goes through a private
 * Gson that carries the Wi-Fi adapters. deserialize passes the object to ScanWifiSnapshotImpl,
 * which reads the same keys back in its constructor.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.LocationInfo
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.ScanWifiData
import com.zalrobex.weplansdk.ScanWifiSnapshot
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.WifiData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ScanWifiSnapshotSerializer : ItemSerializer<ScanWifiSnapshot> {

    /**
     * Built once per serializer, on first use. WifiData is matched by its exact class, while
     * ScanWifiData uses a hierarchy adapter, so its subtypes also go through WifiScanSerializer.
     */
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(
            WifiData::class.java, KpiWifiDataSerializer()
        ).registerTypeHierarchyAdapter(
            ScanWifiData::class.java, WifiScanSerializer()
        ).create()
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ScanWifiSnapshot {
        return ScanWifiSnapshotImpl(json as JsonObject, gson)
    }

    /**
     * A null src gives an empty JSON object, not null.
     */
    override fun serialize(src: ScanWifiSnapshot?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            src?.let {
                val localDate = it.getDate().toLocalDate()
                addProperty("timestamp", localDate.millis)
                addProperty("timezone", localDate.timezone)
                add("wifiScanList", gson.toJsonTree(it.wifiScanList, object : TypeToken<List<ScanWifiData>>() {}.type))
                // wifiData and location are written only when present, which is why the reader
                // checks has before decoding them.
                it.wifiData?.let { data ->
                    add("wifiData", gson.toJsonTree(data, WifiData::class.java))
                }
                it.location?.let { location ->
                    add("location", gson.toJsonTree(location, LocationInfo::class.java))
                }
                addProperty("mobilityStatus", it.mobilityStatus.value)
                addProperty("totalWifiCount", it.totalWifiCount)
            }
        }
    }

    internal class ScanWifiSnapshotImpl(json: JsonObject, gson: Gson): ScanWifiSnapshot {
        /**
         * The timestamp and timezone keys must both be present, because they are read without a
         * fallback.
         */
        private val date: WeplanDate = WeplanDate(json["timestamp"].asLong, json["timezone"].asString)
        override fun getDate(): WeplanDate = date
        /**
         * serialize does not store this value, so every decoded snapshot reports Unknown.
         */
        override fun getSimConnectionStatus(): SimConnectionStatus = SimConnectionStatus.Unknown
        override val wifiData: WifiData? = if (json.has("wifiData")) {
            gson.fromJson(json.getAsJsonObject("wifiData"), WifiData::class.java)
        } else null
        override val location: LocationInfo? = if (json.has("location")) {
            gson.fromJson(json.getAsJsonObject("location"), LocationInfo::class.java)
        } else null
        override val wifiScanList: List<ScanWifiData> = gson.fromJson(json.getAsJsonArray("wifiScanList"), object : TypeToken<List<ScanWifiData>>() {}.type)
        override val mobilityStatus: MobilityStatus = if (json["mobilityStatus"] != null) {
            MobilityStatus.get(json["mobilityStatus"].asString)
        } else MobilityStatus.UNKNOWN

        /**
         * Falls back to the size of the scan list, so JSON with three scans and no totalWifiCount
         * gives 3. This depends on wifiScanList being declared and initialised above this
         * property.
         */
        override val totalWifiCount: Int = if(json["totalWifiCount"] != null) {
            json["totalWifiCount"].asInt
        } else wifiScanList.count()
    }
}
