package com.zalrobex.utils.location.repository

import android.location.Location
import com.zalrobex.utils.location.domain.model.WeplanLocation

/**
 * A platform location with the tag of the client that delivered it.
 */
class WrappedLocation(val location: Location, val client: String) : WeplanLocation
