/*
 * Date helpers built on java.util time zones. Formatting uses each date's own zone id, not the
 * device's.
 */
package com.zalrobex.utils.date

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object WeplanDateUtils {

    fun getDefaultTimeZone(): String = TimeZone.getDefault().id

    fun now(): WeplanDate = WeplanDate(System.currentTimeMillis())

    /**
     * Formats the date's wall-clock time in its own zone, e.g. "2024-03-01 09:30:00".
     */
    fun formatDateTime(date: WeplanDate): String {
        // Each call gets a new formatter because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone(date.timezone)
        return format.format(date.millis)
    }
}
