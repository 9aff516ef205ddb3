/*
 * Describes the icon, title and body of the SDK's notification; Default gives a built-in icon
 * resource and fixed English texts.
 */
package com.zalrobex.sdk.core.domain.notification.controller

import com.zalrobex.sdk.core.R

interface SdkNotificationInfo {
    val iconResourceId: Int
    val title: String
    val body: String

    object Default : SdkNotificationInfo {
        override val iconResourceId: Int = R.drawable.sdk_notification_white_logo
        override val title: String = "Coverage analytics"
        override val body: String = "Measuring network coverage"
    }
}
