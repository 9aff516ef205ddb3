package com.zalrobex.sdk.core.domain.serializer

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

/**
 * Writes and reads one SDK type as JSON both ways.
 */
interface ItemSerializer<T> : JsonSerializer<T>, JsonDeserializer<T>
