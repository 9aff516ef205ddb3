package com.zalrobex.weplansdk

import android.app.Notification

/**
 * A notification the host app shows for the SDK, under a fixed id.
 */
interface HostNotificationProvider {
    val notificationId: Int
    fun getAppHostNotification(): Notification
}
