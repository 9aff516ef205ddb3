/*
 * A refresh token with its expiry; it counts as expired once the expiry's millis fall before now.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface RefreshTokenData {
    fun getRefreshToken(): String?
    fun getExpireTime(): WeplanDate

    fun hasExpired(): Boolean = getExpireTime().millis < System.currentTimeMillis()
}
