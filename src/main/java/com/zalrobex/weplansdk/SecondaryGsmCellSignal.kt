/*
 * The signal of a GSM neighbour cell, as RSSI; its JSON uses this interface type, not the
 * implementing class.
 */
package com.zalrobex.weplansdk

interface SecondaryGsmCellSignal : SecondarySignal {
    val rssi: Int

    override val jsonClass: Class<*>
        get() = SecondaryGsmCellSignal::class.java
}
