package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * Battery samples merged for one date, subscription and granularity.
 */
interface BatteryStatusSummary : BatteryStatus {
    fun getDate(): WeplanDate
    fun getSubscriptionId(): Int
    fun getGranularity(): Int
    fun getSdkVersion(): Int
    fun getSdkVersionName(): String
}
