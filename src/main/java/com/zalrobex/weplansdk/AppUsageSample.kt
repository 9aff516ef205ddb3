/*
 * Raw per-window app usage, with bytes split only into Wifi and mobile. The name and package may
 * be null.
 */
package com.zalrobex.weplansdk

/**
 * One app's usage over one sampling window.
 */
interface AppUsageSample {
    fun getAppUid(): Int
    fun getAppName(): String?
    fun getAppPackage(): String?
    fun isUsageStatsAvailable(): Boolean
    fun getWifiBytesIn(): Long
    fun getWifiBytesOut(): Long
    fun getMobileBytesIn(): Long
    fun getMobileBytesOut(): Long
    fun getUsageTime(): Long
    fun getLaunchCount(): Int
}
