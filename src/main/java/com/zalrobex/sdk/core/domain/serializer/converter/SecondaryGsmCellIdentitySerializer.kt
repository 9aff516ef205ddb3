/*
 * Converts a secondary GSM cell identity, made of its bsic and arfcn, to a JSON object and back. A
 * null input maps to null in each direction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SecondaryGsmCellIdentity
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryGsmCellIdentitySerializer: ItemSerializer<SecondaryGsmCellIdentity> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SecondaryGsmCellIdentity? {
        return json?.let {
            SecondaryGsmCellIdentityImpl(it as JsonObject)
        }
    }

    override fun serialize(src: SecondaryGsmCellIdentity?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                addProperty("bsic", bsic)
                addProperty("arfcn", arfcn)
            }
        }
    }

    companion object {
        /**
         * Keeps the JSON object for its lazy properties instead of copying the values when it is
         * constructed.
         */
        internal class SecondaryGsmCellIdentityImpl(json: JsonObject): SecondaryGsmCellIdentity {
            /**
             * Each value is read from the kept JSON object on first access. A missing key gives
             * Int.MAX_VALUE, so an empty object decodes without error.
             */
            override val bsic: Int by lazy { json["bsic"]?.asInt ?: Int.MAX_VALUE }
            override val arfcn: Int by lazy { json["arfcn"]?.asInt ?: Int.MAX_VALUE }
        }
    }
}
