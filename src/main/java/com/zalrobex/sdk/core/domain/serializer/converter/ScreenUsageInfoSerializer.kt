/*
 * Converts screen usage info to and from a JSON object holding the screen state and the on and off
 * elapsed times. A null input gives null in both directions, and decoding builds
 * ScreenUsageInfoImpl, which copies the fields in its constructor.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.ScreenUsageInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ScreenUsageInfoSerializer: ItemSerializer<ScreenUsageInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ScreenUsageInfo? {
        return json?.let {
            ScreenUsageInfoImpl(it as JsonObject)
        }
    }

    override fun serialize(src: ScreenUsageInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                addProperty("screenState", screenState.value)
                addProperty("screenOnElapsedTime", screenOnElapsedTime)
                addProperty("screenOffElapsedTime", screenOffElapsedTime)
            }
        }
    }

    private class ScreenUsageInfoImpl(json: JsonObject): ScreenUsageInfo {
        /**
         * The state is stored as its integer value and mapped back with ScreenState.get, so the
         * screenState key is required.
         */
        override val screenState: ScreenState = ScreenState.get(json["screenState"].asInt)
        /**
         * Both elapsed times are optional and stay null when their key is absent.
         */
        override val screenOnElapsedTime: Long? = if(json.has("screenOnElapsedTime")) {
            json["screenOnElapsedTime"].asLong
        } else null
        override val screenOffElapsedTime: Long? = if(json.has("screenOffElapsedTime")) {
            json["screenOffElapsedTime"].asLong
        } else null
    }
}
