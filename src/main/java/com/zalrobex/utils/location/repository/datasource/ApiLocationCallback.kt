/*
 * Generic callback for a location API's availability changes and its results of type T.
 */
package com.zalrobex.utils.location.repository.datasource

interface ApiLocationCallback<T> {
    fun onLocationAvailabilityChange(available: Boolean)
    fun onLocationResult(locationResult: T)
}
