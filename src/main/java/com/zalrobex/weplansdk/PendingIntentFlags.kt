package com.zalrobex.weplansdk

import android.app.PendingIntent
import android.content.Context
import android.os.Build

object PendingIntentFlags {

    /**
     * Apps targeting Android 12 or later must say whether a pending intent is mutable; the SDK's
     * are immutable.
     */
    fun of(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
