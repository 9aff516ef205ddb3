/*
 * Passes client callbacks on to the repository's listeners. Availability changes are forwarded
 * unchanged. Each raw result of type T is wrapped once with the current settings, and that same
 * wrapped location goes to every listener registered at that moment.
 */
package com.zalrobex.utils.location.repository

import com.zalrobex.utils.location.repository.datasource.ApiLocationCallback

internal class RepositoryLocationCallback<T>(private val repository: ApiLocationRepository<T>): ApiLocationCallback<T> {

    override fun onLocationAvailabilityChange(available: Boolean) {
        repository.listeners.forEach { locationResultListener ->
            locationResultListener.onLocationAvailabilityChange(available)
        }
    }

    override fun onLocationResult(locationResult: T) {
        val wrappedLocation = repository.client.wrap(
            locationResult,
            repository.getCurrentSettings()
        )
        repository.listeners.forEach { locationResultListener ->
            locationResultListener.onLocationResult(wrappedLocation)
        }
    }
}
