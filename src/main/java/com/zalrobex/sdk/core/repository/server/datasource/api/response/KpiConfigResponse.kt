package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.weplansdk.SdkCustomKpiSettings
import com.zalrobex.weplansdk.SdkGlobalKpiSettings

/**
 * The "kpiConfig" section, read as both the global and the custom kpi settings.
 */
class KpiConfigResponse : SdkGlobalKpiSettings, SdkCustomKpiSettings
