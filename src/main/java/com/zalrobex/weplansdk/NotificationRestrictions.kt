package com.zalrobex.weplansdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object NotificationRestrictions {

    /**
     * From Android 13 a notification shows only with the POST_NOTIFICATIONS permission; without
     * it the SDK runs in the background instead of in the foreground.
     */
    fun shouldUseBackground(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    }
}
