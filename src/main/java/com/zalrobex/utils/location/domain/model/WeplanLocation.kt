package com.zalrobex.utils.location.domain.model

/**
 * A location as the SDK hands it on, whatever client produced it.
 */
interface WeplanLocation
