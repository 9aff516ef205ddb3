package com.zalrobex.weplansdk

/**
 * The location attached to a Wi-Fi scan; the same data as LocationData.
 */
typealias LocationInfo = LocationData
