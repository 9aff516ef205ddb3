package com.zalrobex.utils.location.domain.model

interface WeplanLocationCallback {
    /**
     * Called once with the last known location, or null when there is none or no permission.
     */
    fun onLocationRetrieved(location: WeplanLocation?)
}
