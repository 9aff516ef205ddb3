package com.zalrobex.weplansdk

/**
 * Battery levels and time spent in each charging state over one sampling window.
 */
interface BatteryStatus {
    fun getBatteryStart(): Int
    fun getBatteryEnd(): Int
    fun getMinBattery(): Int
    fun getMaxBattery(): Int
    fun getChargingTime(): Long
    fun getFullTime(): Long
    fun getDischargingTime(): Long
    fun getNotChargingTime(): Long
    fun getCellCharging(): CellData?
    fun getCellFull(): CellData?
    fun getCellDischarging(): CellData?
    fun getCellNotCharging(): CellData?
    fun getSimConnectionStatus(): SimConnectionStatus
}
