/*
 * Converts a secondary GSM cell signal, which holds only rssi, to a JSON object and back. A null
 * input maps to null in each direction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SecondaryGsmCellSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryGsmCellSignalSerializer: ItemSerializer<SecondaryGsmCellSignal> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SecondaryGsmCellSignal? {
        return json?.let {
            SecondaryGsmCellSignalImpl(it as JsonObject)
        }
    }

    override fun serialize(src: SecondaryGsmCellSignal?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                addProperty("rssi", rssi)
            }
        }
    }

    companion object {
        internal class SecondaryGsmCellSignalImpl(json: JsonObject): SecondaryGsmCellSignal {
            /**
             * Read from the kept JSON object on first access. Without an rssi key the value is
             * Int.MAX_VALUE, the same fallback the GSM identity fields use.
             */
            override val rssi: Int by lazy { json["rssi"]?.asInt ?: Int.MAX_VALUE }
        }
    }
}
