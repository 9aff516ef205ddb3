package com.zalrobex.weplansdk

/**
 * Signal of a neighbouring cell; jsonClass is the type its JSON is written and read as.
 */
interface SecondarySignal {
    val jsonClass: Class<*>
}
