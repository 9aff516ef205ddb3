package com.zalrobex.weplansdk

/**
 * The serving cell a battery state was seen on.
 */
data class CellData(
    val cellId: Long = 0,
    val mcc: Int = 0,
    val mnc: Int = 0
) {
    fun toJsonString(): String = sdkGson.toJson(this)

    companion object {
        fun fromJson(json: String?): CellData? = json.parseJson(CellData::class.java)
    }
}
