package com.zalrobex.weplansdk

/**
 * A position with its accuracy in metres.
 */
data class LocationData(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val accuracy: Float = 0f
) {
    fun toJsonString(): String = sdkGson.toJson(this)

    companion object {
        fun fromJson(json: String?): LocationData? = json.parseJson(LocationData::class.java)
    }
}
