/*
 * Lists the notification types, each with a stable integer code, an enabled flag and a label.
 * fromCode maps a stored code back to its type.
 */
package com.zalrobex.sdk.core.domain.notification.controller

enum class SdkNotificationType(
    val code: Int,
    val enabled: Boolean,
    canUserChange: Boolean,
    val label: String
) {
    None(-1, false, true, "None"),
    Background(0, false, true, "Background"),
    CoverageDefault(1, false, false, "CoverageDefault"),
    CoverageInfo(2, false, true, "CoverageInfo"),
    CoverageAdvanced(3, false, false, "CoverageAdvanced"),
    CoverageCustom(4, true, true, "CoverageCustom"),
    Custom(5, true, true, "Custom"),
    CustomForeground(6, true, true, "CustomForeground"),
    Throughput(7, false, true, "Throughput"),
    Start(8, false, true, "Start");

    companion object {
        /**
         * Scans all values in order and returns the first type with a matching code. For example,
         * fromCode(6) gives CustomForeground, and fromCode(42) gives None, just as fromCode(-1)
         * does.
         */
        fun fromCode(code: Int): SdkNotificationType {
            for (type in SdkNotificationType.values()) {
                if (type.code == code) {
                    return type
                }
            }
            return None
        }
    }
}
