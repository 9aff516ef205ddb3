package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of a kpi upload: the measured data with the moment it was sent.
 */
class KpiDataEvent<T>(
    @Expose @SerializedName("data") val data: T,
    @Expose @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis()
)
