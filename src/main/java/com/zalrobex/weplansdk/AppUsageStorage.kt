/*
 * Storage entry point that adds an app usage sample with its connection snapshot and mnc.
 */
package com.zalrobex.weplansdk

interface AppUsageStorage {
    interface Entity {
        fun addAppUsage(cellSnapshot: CellSnapshot, appUsage: AppUsageSample, mnc: Int)
    }
}
