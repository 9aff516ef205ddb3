/*
 * Converts notification info, meaning the icon resource id, the title and the body, to a JSON
 * object and back. A null input maps to null in each direction.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import android.annotation.SuppressLint
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SdkNotificationSerializer: ItemSerializer<SdkNotificationInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SdkNotificationInfo? {
        return json?.let {
            SdkNotificationInfoImpl(it as JsonObject)
        }
    }

    override fun serialize(src: SdkNotificationInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                // The icon is stored as the raw integer resource id.
                addProperty("iconResourceId", iconResourceId)
                addProperty("title", title)
                addProperty("body", body)
            }
        }
    }

    @SuppressLint("NewApi")
    private class SdkNotificationInfoImpl(json: JsonObject) : SdkNotificationInfo {
        /**
         * Every field has a fallback, so an empty JSON object still yields a complete
         * notification. The icon falls back to the drawable below, and the title and body fall
         * back to those of SdkNotificationInfo.Default.
         */
        override val iconResourceId = json["iconResourceId"]?.asInt ?: R.drawable.sdk_notification_white_logo
        override val title: String = json["title"]?.asString ?: SdkNotificationInfo.Default.title
        override val body = json["body"]?.asString ?: SdkNotificationInfo.Default.body
    }
}
