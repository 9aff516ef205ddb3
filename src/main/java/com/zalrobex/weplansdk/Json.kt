package com.zalrobex.weplansdk

import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal val sdkGson: Gson by lazy { Gson() }

/**
 * Parses stored JSON; null text or text that does not parse gives null.
 */
internal fun <T> String?.parseJson(type: Type, gson: Gson = sdkGson): T? = this?.let {
    try {
        gson.fromJson<T>(it, type)
    } catch (e: JsonParseException) {
        null
    }
}
