/*
 * Gives one SdkNotificationInfo value through a read-only property.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo

interface NotificationInfoProvider {
    val sdkNotificationInfo: SdkNotificationInfo
}
