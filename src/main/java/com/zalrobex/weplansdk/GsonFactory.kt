/*
 * Builds Gson instances that use the SDK's own serializers only for the classes a caller asks for.
 * The table maps each supported class to a factory, so every Gson it builds gets fresh serializer
 * objects.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSnapshotSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScreenUsageInfoSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SdkNotificationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryCellSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryGsmCellIdentitySerializer
import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryGsmCellSignalSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonFactory {

    /**
     * The keys must be the exact classes that callers pass, since lookup is by equality and not by
     * subtype.
     */
    private val serializers: Map<Class<*>, () -> Any> = mapOf(
        SecondaryGsmCellIdentity::class.java to { SecondaryGsmCellIdentitySerializer() },
        SecondaryGsmCellSignal::class.java to { SecondaryGsmCellSignalSerializer() },
        SecondaryCell::class.java to { SecondaryCellSerializer() },
        ScanWifiSnapshot::class.java to { ScanWifiSnapshotSerializer() },
        ScreenUsageInfo::class.java to { ScreenUsageInfoSerializer() },
        SdkNotificationInfo::class.java to { SdkNotificationSerializer() }
    )

    /**
     * A Gson with the SDK's serializer for each given class that has one (subtypes included).
     * The other classes are read and written field by field.
     */
    fun create(classes: List<Class<*>>): Gson {
        val builder = GsonBuilder()
        // distinct stops a class listed twice from being registered twice. A class with no table
        // entry is skipped, and an empty list gives a plain Gson.
        classes.distinct().forEach { clazz ->
            serializers[clazz]?.let { builder.registerTypeHierarchyAdapter(clazz, it()) }
        }
        return builder.create()
    }
}
