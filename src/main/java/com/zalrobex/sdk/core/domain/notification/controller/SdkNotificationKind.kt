/*
 * Turns a notification type code or enum value, plus optional data from the host app, into a
 * concrete notification kind. Kinds that need no data are singleton objects. CoverageCustom,
 * Custom and CustomForeground carry data, and the companion get functions fall back to Background
 * when that data is missing. Custom builds its own Android notification on the
 * "coverage_analytics" channel, with a tap action that opens that channel's settings.
 * CustomForeground returns the notification the host supplied, unchanged.
 */
package com.zalrobex.sdk.core.domain.notification.controller

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import android.provider.Settings

import androidx.annotation.Keep
import androidx.annotation.RequiresApi

import com.zalrobex.weplansdk.HostNotificationProvider
import com.zalrobex.weplansdk.NotificationInfoProvider
import com.zalrobex.weplansdk.NotificationRestrictions
import com.zalrobex.weplansdk.PendingIntentFlags

@Keep
sealed class SdkNotificationKind(internal val type: SdkNotificationType) {
    companion object {
        /**
         * Resolves the integer through SdkNotificationType.fromCode, so an unknown code ends up as
         * None. For example, code 5 with non-null info yields Custom, while code 99 yields None.
         */
        internal fun get(
            context: Context,
            code: Int,
            notification: Notification? = null,
            notificationId: Int = -1,
            info: SdkNotificationInfo? = null
        ): SdkNotificationKind = get(
            context,
            SdkNotificationType.fromCode(code),
            notification,
            notificationId,
            info
        )

        /**
         * Data-carrying branches return Background instead of failing when their required argument
         * is null.
         */
        internal fun get(
            context: Context,
            sdkNotificationType: SdkNotificationType,
            notification: Notification? = null,
            notificationId: Int = -1,
            info: SdkNotificationInfo? = null
        ): SdkNotificationKind =
            when (sdkNotificationType) {
                SdkNotificationType.None -> None
                SdkNotificationType.Start -> Start
                SdkNotificationType.Background -> Background
                SdkNotificationType.CoverageDefault -> CoverageDefault
                SdkNotificationType.CoverageInfo -> CoverageInfo
                SdkNotificationType.CoverageAdvanced -> AdvancedCoverage
                // Only the title and body are taken from info; the resulting kind always shows the
                // default icon.
                SdkNotificationType.CoverageCustom -> if (info != null) CoverageCustom(
                    info.title,
                    info.body
                ) else Background
                SdkNotificationType.Custom -> if (info != null) Custom(
                    context,
                    info
                ) else Background
                // CustomForeground needs both a host notification and
                // NotificationRestrictions.shouldUseBackground returning false. If notificationId
                // is left out, the default of -1 is passed through as is.
                SdkNotificationType.CustomForeground -> if (notification != null) {
                    if (NotificationRestrictions.shouldUseBackground(context)) {
                        Background
                    } else {
                        CustomForeground(notificationId, notification)
                    }
                } else {
                    Background
                }
                SdkNotificationType.Throughput -> Throughput
            }
    }

    object None : SdkNotificationKind(type = SdkNotificationType.None)
    object Start : SdkNotificationKind(type = SdkNotificationType.Start)
    object Background : SdkNotificationKind(type = SdkNotificationType.Background)
    object CoverageDefault : SdkNotificationKind(type = SdkNotificationType.CoverageDefault)
    object CoverageInfo : SdkNotificationKind(type = SdkNotificationType.CoverageInfo)
    object AdvancedCoverage : SdkNotificationKind(type = SdkNotificationType.CoverageAdvanced)

    class CoverageCustom(
        private val title: String,
        private val body: String
    ) : SdkNotificationKind(type = SdkNotificationType.CoverageCustom), NotificationInfoProvider {
        /**
         * The getters read the outer constructor values on each access, and the icon always comes
         * from SdkNotificationInfo.Default.
         */
        override val sdkNotificationInfo: SdkNotificationInfo =
            object : SdkNotificationInfo {
                override val iconResourceId: Int
                    get() = SdkNotificationInfo.Default.iconResourceId
                override val title: String
                    get() = this@CoverageCustom.title
                override val body: String
                    get() = this@CoverageCustom.body
            }
    }
    object Throughput : SdkNotificationKind(type = SdkNotificationType.Throughput)

    class Custom(
        private val context: Context,
        override val sdkNotificationInfo: SdkNotificationInfo
    ) : SdkNotificationKind(type = SdkNotificationType.Custom), HostNotificationProvider, NotificationInfoProvider {

        /**
         * Wraps three plain values in an anonymous SdkNotificationInfo so that the primary
         * constructor can be reused.
         */
        constructor(
            context: Context,
            iconResId: Int,
            titleText: String,
            bodyText: String
        ) : this(
            context,
            object : SdkNotificationInfo {
                override val iconResourceId: Int
                    get() = iconResId
                override val title: String
                    get() = titleText
                override val body: String
                    get() = bodyText
            }
        )

        /**
         * Returns the same fixed id on every access, so every Custom instance shares one
         * notification id.
         */
        override val notificationId: Int
            get() = 27071987

        /**
         * Opens the system settings screen for this app's "coverage_analytics" channel.
         * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context, and the
         * PendingIntent uses request code 0 with flags from PendingIntentFlags.of.
         */
        private fun createSettingsPendingIntent(): PendingIntent? {
            val settingsIntent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, "coverage_analytics")

            return TaskStackBuilder
                .create(context)
                .addNextIntentWithParentStack(settingsIntent)
                .getPendingIntent(0, PendingIntentFlags.of(context))
        }

        /**
         * The Notification.Builder constructor that takes a channel id requires API 26, so callers
         * must check the SDK level before calling.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        override fun getAppHostNotification(): Notification {
            // If creating an icon from the host's resource id throws, the default SDK icon is used
            // instead.
            val smallIcon = try {
                Icon.createWithResource(context, this.sdkNotificationInfo.iconResourceId)
                    ?: Icon.createWithResource(
                        context,
                        SdkNotificationInfo.Default.iconResourceId
                    )
            } catch (e: Exception) {
                Icon.createWithResource(context, SdkNotificationInfo.Default.iconResourceId)
            }

            // The title goes into the inbox summary text and the body into the big content title.
            // VISIBILITY_SECRET keeps the notification off the lock screen.
            val notificationBuilder = Notification
                .Builder(context, "coverage_analytics")
                .setStyle(
                    Notification.InboxStyle()
                        .setSummaryText(this.sdkNotificationInfo.title)
                        .setBigContentTitle(this.sdkNotificationInfo.body)
                )
                .setSmallIcon(smallIcon)
                .setChannelId("coverage_analytics")
                .setVisibility(Notification.VISIBILITY_SECRET)
                .setCategory(Notification.CATEGORY_SERVICE)

            notificationBuilder.setPriority(Notification.PRIORITY_MIN)

            notificationBuilder.setChannelId("coverage_analytics")
            // A content intent is set only when a PendingIntent was obtained; otherwise the
            // notification has no tap action.
            createSettingsPendingIntent()?.let {
                notificationBuilder.setContentIntent(it)
            }

            return notificationBuilder.build()
        }
    }

    /**
     * Holds the host's id and notification and hands both back without changes.
     */
    class CustomForeground(
        override val notificationId: Int,
        private val notification: Notification
    ) : SdkNotificationKind(type = SdkNotificationType.CustomForeground), HostNotificationProvider {
        override fun getAppHostNotification(): Notification = notification
    }
}
