package com.zalrobex.weplansdk

/**
 * Radio technology of a cell. UNKNOWN and CDMA have no secondary cell types of their own.
 */
enum class CellType(val value: Int, val secondaryClasses: SecondaryCellClasses) {
    UNKNOWN(0, SecondaryCellClasses(SecondaryIdentity::class.java, SecondarySignal::class.java)),
    GSM(1, SecondaryCellClasses(SecondaryGsmCellIdentity::class.java, SecondaryGsmCellSignal::class.java)),
    CDMA(2, SecondaryCellClasses(SecondaryIdentity::class.java, SecondarySignal::class.java)),
    WCDMA(3, SecondaryCellClasses(SecondaryWcdmaCellIdentity::class.java, SecondaryWcdmaCellSignal::class.java)),
    LTE(4, SecondaryCellClasses(SecondaryLteCellIdentity::class.java, SecondaryLteCellSignal::class.java)),
    NR(5, SecondaryCellClasses(SecondaryNrCellIdentity::class.java, SecondaryNrCellSignal::class.java));

    companion object {
        /**
         * An unknown value gives UNKNOWN.
         */
        fun get(value: Int): CellType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
