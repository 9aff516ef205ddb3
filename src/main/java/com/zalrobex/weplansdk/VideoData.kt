package com.zalrobex.weplansdk

/**
 * How one video played: its resolution, bitrate and time spent buffering.
 */
data class VideoData(
    val resolution: String = "",
    val bitrate: Int = 0,
    val bufferingMillis: Long = 0
) {
    fun toJsonString(): String = sdkGson.toJson(this)

    companion object {
        val Default = VideoData()

        fun fromJson(json: String): VideoData? = json.parseJson(VideoData::class.java)
    }
}
