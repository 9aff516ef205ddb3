/*
 * Storage entry point that adds one battery status sample.
 */
package com.zalrobex.weplansdk

interface BatteryStatusStorage {
    interface Entity {
        fun addBatteryStatus(batteryStatus: BatteryStatus)
    }
}
