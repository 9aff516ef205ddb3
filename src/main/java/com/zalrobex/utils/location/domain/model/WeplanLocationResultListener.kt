/*
 * Receives availability changes and each delivered batch of locations.
 */
package com.zalrobex.utils.location.domain.model

interface WeplanLocationResultListener {
    fun onLocationAvailabilityChange(available: Boolean)
    fun onLocationResult(result: WeplanLocationResultReadable)
}
