package com.zalrobex.weplansdk

/**
 * The phone's connection when an app usage sample was taken.
 */
interface CellSnapshot {
    fun getSimConnectionStatus(): SimConnectionStatus
    fun getConnectionType(): ConnectionType
    fun getIpRangeInfo(): IpRangeInfo?
    fun getNetwork(): NetworkInfo

    interface IpRangeInfo {
        fun getRangeId(): Int
        fun getProvider(): String?
        val rangeStart: String?
        val rangeEnd: String?
    }

    interface NetworkInfo {
        fun getCoverage(): Coverage
    }
}
