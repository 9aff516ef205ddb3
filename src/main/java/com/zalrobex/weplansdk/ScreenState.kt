/*
 * Screen states coded as ints; get maps -1, 0 and 1 to their states and any other int, such as 2,
 * to UNKNOWN.
 */
package com.zalrobex.weplansdk

enum class ScreenState(val value: Int) {
    UNKNOWN(-1),
    OFF(0),
    ON(1);

    companion object {
        /**
         * An unknown value gives UNKNOWN.
         */
        fun get(value: Int): ScreenState = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
