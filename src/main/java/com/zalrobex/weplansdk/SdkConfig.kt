/*
 * SdkLoginResponse hands this out next to the account, the kpi settings and the auth. The mobility
 * section carries thresholds and a Default. The profile, remote, sensor-window, temporal-id,
 * trigger and Wi-Fi-provider sections are marker types with no members.
 */
package com.zalrobex.weplansdk

/**
 * The SDK settings the server sends with a login answer, one section each.
 */
interface SdkConfig {
    fun getAlarmSettings(): AlarmSettings
    fun getDataInfoSettings(): DataInfoSettings
    fun getFirehoseSettings(): FirehoseSettings
    fun getMobilityIntervalSettings(): MobilityIntervalSettings
    fun getProfileMobilityLocationSettings(): ProfileSettings.ProfileMobilityLocation
    fun getRemoteSettings(): RemoteSettings
    fun getSensorListWindowSettings(): SensorListWindowSettings
    fun getTemporalIdSettings(): TemporalIdSettings
    fun getThroughputSamplingSettings(): ThroughputSamplingSettings
    fun getTrigger(): TriggerSettings
    fun getWifiProviderSettings(): WifiProviderSettings
}
