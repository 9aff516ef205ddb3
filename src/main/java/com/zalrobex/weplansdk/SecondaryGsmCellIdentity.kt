/*
 * The identity of a GSM neighbour cell; its JSON uses this interface type, not the implementing
 * class.
 */
package com.zalrobex.weplansdk

interface SecondaryGsmCellIdentity : SecondaryIdentity {
    val bsic: Int
    val arfcn: Int

    override val jsonClass: Class<*>
        get() = SecondaryGsmCellIdentity::class.java
}
