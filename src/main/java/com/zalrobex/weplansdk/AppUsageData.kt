/*
 * Stored shape of an app usage row. It combines the app's identity, the IP range and its provider,
 * and the SDK version fields.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * One app's usage for a date and subscription, with counters per network type.
 */
interface AppUsageData {
    fun getAppUid(): Int
    fun getMnc(): Int
    fun hasUsageStats(): Boolean
    fun getAppPackage(): String
    fun getAppName(): String
    fun getIdIpRange(): Int
    fun getProviderIpRange(): String
    fun getProviderRangeStart(): String
    fun getProviderRangeEnd(): String
    /**
     * Counters come in groups for Wifi, 2G, 3G, 4G and Unknown. Each group has bytes in, bytes
     * out, usage time and launch count.
     */
    fun getBytesInWifi(): Long
    fun getBytesOutWifi(): Long
    fun getTimeUsageWifi(): Long
    fun getLaunchesWifi(): Int
    fun getBytesIn2G(): Long
    fun getBytesOut2G(): Long
    fun getTimeUsage2G(): Long
    fun getLaunches2G(): Int
    fun getBytesIn3G(): Long
    fun getBytesOut3G(): Long
    fun getTimeUsage3G(): Long
    fun getLaunches3G(): Int
    fun getBytesIn4G(): Long
    fun getBytesOut4G(): Long
    fun getTimeUsage4G(): Long
    fun getLaunches4G(): Int
    fun getBytesInUnknown(): Long
    fun getBytesOutUnknown(): Long
    fun getTimeUsageUnknown(): Long
    fun getLaunchesUnknown(): Int
    fun getGranularity(): Int
    /**
     * The date carries its own time zone id; see WeplanDate.
     */
    fun getUsageDate(): WeplanDate
    fun getSubscriptionId(): Int
    fun getSimConnectionStatus(): SimConnectionStatus
    fun getSdkVersion(): Int
    fun getSdkVersionName(): String
}
