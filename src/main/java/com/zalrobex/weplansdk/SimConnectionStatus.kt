package com.zalrobex.weplansdk

/**
 * The data SIM's operator when a sample was taken.
 */
data class SimConnectionStatus(
    val carrierName: String = "",
    val mcc: Int = 0,
    val mnc: Int = 0
) {
    fun toJsonString(): String = sdkGson.toJson(this)

    companion object {
        /** No SIM data recorded. */
        val Default = SimConnectionStatus()

        /** The SIM could not be read. */
        val Unknown = SimConnectionStatus(carrierName = "Unknown")

        fun fromJson(json: String): SimConnectionStatus? = json.parseJson(SimConnectionStatus::class.java)
    }
}
