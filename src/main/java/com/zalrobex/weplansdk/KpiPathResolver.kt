package com.zalrobex.weplansdk

object KpiPathResolver {

    /**
     * The kpi's name in snake case, e.g. "AppCellTraffic" gives "app_cell_traffic".
     */
    fun resolve(kpi: Kpi<*, *>): String =
        kpi.name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
}
