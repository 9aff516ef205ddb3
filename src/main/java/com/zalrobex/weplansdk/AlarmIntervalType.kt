package com.zalrobex.weplansdk

/**
 * How the SDK's periodic alarm is scheduled; value is the code the server sends.
 */
enum class AlarmIntervalType(val value: Int) {
    Inexact(0),
    Exact(1);

    companion object Factory {
        /**
         * An unknown code gives Inexact.
         */
        fun fromValue(value: Int): AlarmIntervalType = values().firstOrNull { it.value == value } ?: Inexact
    }
}
