package com.zalrobex.utils.logger

import android.util.Log as AndroidLog

/**
 * SDK log lines go to logcat under the given tag; Logger.Log writes under the default tag.
 */
class Logger private constructor(private val tag: String) {

    fun info(message: String) {
        AndroidLog.i(tag, message)
    }

    companion object Log {
        private val default = Logger("WeplanSdk")

        fun tag(tag: String): Logger = Logger(tag)

        fun info(message: String) = default.info(message)

        fun error(throwable: Throwable, message: String) {
            AndroidLog.e(default.tag, message, throwable)
        }
    }
}
