package com.zalrobex.weplansdk

/**
 * A kind of measurement the SDK sends, named as KpiPathResolver turns it into a path.
 */
interface Kpi<DATA, SETTINGS> {
    val name: String
}
