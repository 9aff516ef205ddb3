/*
 * Gets a Google Play services fused location client bound to the receiving context.
 */
package com.zalrobex.utils.location.repository.datasource

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal fun Context.createClient(): FusedLocationProviderClient =
    LocationServices.getFusedLocationProviderClient(this)
