package com.zalrobex.utils.date

/**
 * An instant in epoch milliseconds with the time zone id it was taken in. A null zone means the
 * device's default zone.
 */
class WeplanDate @JvmOverloads constructor(
    val millis: Long,
    timezone: String? = WeplanDateUtils.getDefaultTimeZone()
) {
    val timezone: String = timezone ?: WeplanDateUtils.getDefaultTimeZone()

    /**
     * The same instant expressed in the device's current time zone.
     */
    fun toLocalDate(): WeplanDate = WeplanDate(millis, WeplanDateUtils.getDefaultTimeZone())

    override fun toString(): String = "${WeplanDateUtils.formatDateTime(this)} $timezone"
}
