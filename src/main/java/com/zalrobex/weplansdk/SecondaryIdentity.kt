package com.zalrobex.weplansdk

/**
 * Identity of a neighbouring cell; jsonClass is the type its JSON is written and read as.
 */
interface SecondaryIdentity {
    val jsonClass: Class<*>
}
