/*
 * Converts a secondary cell, made of a cell type, an identity and an optional signal, to and from
 * JSON. The type field chooses the concrete identity and signal classes through secondaryClasses,
 * and a shared Gson from GsonFactory encodes and decodes those parts. If a cell type's identity
 * class is not in supportedClasses, the cell keeps only its type when written and decodes to null.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SecondaryCell
import com.zalrobex.weplansdk.SecondaryIdentity
import com.zalrobex.weplansdk.SecondarySignal
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryCellSerializer: ItemSerializer<SecondaryCell<SecondaryIdentity, SecondarySignal>> {

    /**
     * Only the identity class is checked, so the signal classes in the list do not affect this
     * test.
     */
    private fun CellType.isSupported(): Boolean = supportedClasses.contains(secondaryClasses.identityClass)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SecondaryCell<SecondaryIdentity, SecondarySignal>? {
        return json?.let {
            val jsonObject = it as JsonObject
            val cellType: CellType = CellType.get(jsonObject["type"].asInt)
            // return@let null leaves the outer let, so the whole call returns null.
            if (!cellType.isSupported()) return@let null

            // A missing identity also gives null. A missing signalStrength gives a cell with a
            // null signal.
            jsonObject["identity"]?.asJsonObject?.let { identityJson ->
                val identity = gson.fromJson(identityJson, cellType.secondaryClasses.identityClass)

                val signal = jsonObject["signalStrength"]?.asJsonObject?.let { signalJson ->
                    gson.fromJson(signalJson, cellType.secondaryClasses.signalClass)
                }

                SecondaryCell(identity as SecondaryIdentity, signal as SecondarySignal?)
            }
        }
    }

    override fun serialize(src: SecondaryCell<SecondaryIdentity, SecondarySignal>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                addProperty("type", type.value)
                if (type.isSupported()) {
                    // Each part is encoded by its own jsonClass, but decoding uses the class
                    // chosen from the type, so the two must agree for a round trip to work.
                    add("identity", gson.toJsonTree(identity, identity.jsonClass))
                    signal?.let {
                        add("signalStrength", gson.toJsonTree(it, it.jsonClass))
                    }
                }
            }
        }
    }

    companion object {
        private val supportedClasses = listOf(
            CellType.NR.secondaryClasses.identityClass,
            CellType.NR.secondaryClasses.signalClass,
            CellType.LTE.secondaryClasses.identityClass,
            CellType.LTE.secondaryClasses.signalClass,
            CellType.WCDMA.secondaryClasses.identityClass,
            CellType.WCDMA.secondaryClasses.signalClass,
            CellType.GSM.secondaryClasses.identityClass,
            CellType.GSM.secondaryClasses.signalClass
        )

        /**
         * Held in the companion object, so all serializer instances share one Gson, which is
         * created on first use.
         */
        private val gson: Gson by lazy {
            GsonFactory.create(supportedClasses)
        }
    }
}
