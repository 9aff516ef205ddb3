/*
 * Checks how SdkNotificationKind.get turns notification codes into kinds, and what notification a
 * Custom kind builds, under Robolectric. The first test walks the fallbacks in order. An unknown
 * code gives None. Codes 4 to 6 give Background until their extra inputs are supplied, and code 6
 * becomes CustomForeground only after POST_NOTIFICATIONS is granted on the shared context. The
 * second test reads the built notification's channel, extras and content intent.
 */
package com.zalrobex.sdk.core.domain.notification.controller

import android.Manifest
import android.app.Application
import android.app.Notification
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Notification codes to kinds, and Custom's notification. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Fixed info with the SDK's white logo, passed wherever a kind needs info; its title and body
     * let the checks tell it apart.
     */
    private val info = object : SdkNotificationInfo {
        override val iconResourceId = R.drawable.sdk_notification_white_logo; override val title = "T"; override val body = "B" }

    @Test fun codesGiveKindsWithFallbacks() {
        // Every type must come back as the same instance from its own code.
        SdkNotificationType.values().forEach { assertSame(it, SdkNotificationType.fromCode(it.code)) }
        assertSame(None, SdkNotificationKind.get(ctx, 99))
        // CoverageCustom and Custom need info; CustomForeground a notification and the permission to post it
        val shown = Notification()
        listOf(4, 5, 6).forEach { assertSame(Background, SdkNotificationKind.get(ctx, it)) }
        // The notification and id are supplied here, but the permission is not granted until
        // later, so this still falls back.
        assertSame(Background, SdkNotificationKind.get(ctx, 6, shown, 3))
        assertEquals("T" to "B", (SdkNotificationKind.get(ctx, 4, info = info) as CoverageCustom).sdkNotificationInfo.run { title to body })
        assertSame(info, (SdkNotificationKind.get(ctx, 5, info = info) as Custom).sdkNotificationInfo)
        shadowOf(ctx).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val fg = SdkNotificationKind.get(ctx, 6, shown, 3) as CustomForeground
        assertEquals(3, fg.notificationId)
        // The foreground kind hands back the very notification it was given.
        assertSame(shown, fg.getAppHostNotification())
    }

    @Test fun customNotificationOnCoverageChannelOpensItsSettings() {
        val custom = Custom(ctx, R.drawable.sdk_notification_white_logo, "Title", "Body")
        assertEquals("Title" to "Body", custom.sdkNotificationInfo.run { title to body })
        val n = custom.getAppHostNotification()
        assertEquals("coverage_analytics", n.channelId)
        // The title is expected in the summary text and the body in the big title.
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT))
        assertEquals("Body", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG))
        // The shadow exposes the intent held by the PendingIntent, so its action and extras can be
        // read.
        val intent = shadowOf(n.contentIntent).savedIntent
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(ctx.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals("coverage_analytics", intent.getStringExtra(Settings.EXTRA_CHANNEL_ID))
    }
}
