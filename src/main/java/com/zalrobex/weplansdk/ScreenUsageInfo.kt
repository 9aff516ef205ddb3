/*
 * The current screen state, with optional elapsed times while on and off.
 */
package com.zalrobex.weplansdk

interface ScreenUsageInfo {
    val screenState: ScreenState
    val screenOnElapsedTime: Long?
    val screenOffElapsedTime: Long?
}
