/*
 * Stores a battery summary row in battery_status that accumulates BatteryStatus samples for one
 * subscription, date and granularity. The invoke overload, backed by updateDate, stamps the row
 * key. addBatteryStatus then merges each sample: it tracks the minimum and maximum levels and sums
 * the four time counters. The end level and cell snapshots follow the latest sample, and the start
 * level is frozen once the row has an id. Cell snapshots and SIM status are kept as JSON strings
 * and parsed on every read.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.BatteryStatusSummary
import com.zalrobex.weplansdk.BatteryStatusStorage
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import kotlin.math.max
import kotlin.math.min

@DatabaseTable(tableName = "battery_status")
internal class BatteryStatusEntity: BatteryStatusSummary, BatteryStatusStorage.Entity, (WeplanDate, Int, Int) -> BatteryStatusEntity {

    @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
    var id: Int = 0
        private set

    @DatabaseField(columnName = "battery_start")
    private var batteryStart: Int = 0

    @DatabaseField(columnName = "battery_end")
    private var batteryEnd: Int = 0

    /**
     * Starts at 100, and maxBattery at 0, so the first sample's values win both comparisons. For
     * example, a first sample with min 40 and max 85 stores 40 and 85, and a second sample with
     * min 55 leaves 40.
     */
    @DatabaseField(columnName = "min_battery")
    private var minBattery: Int = 100

    @DatabaseField(columnName = "max_battery")
    private var maxBattery: Int = 0

    @DatabaseField(columnName = "charging_time")
    private var chargingTime = 0L

    @DatabaseField(columnName = "full_time")
    private var fullTime = 0L

    @DatabaseField(columnName = "discharging_time")
    private var dischargingTime = 0L

    @DatabaseField(columnName = "not_charging_time")
    private var notChargingTime = 0L

    @DatabaseField(columnName = "cell_charging")
    private var cellCharging: String? = null

    @DatabaseField(columnName = "cell_full")
    private var cellFull: String? = null

    @DatabaseField(columnName = "cell_discharging")
    private var cellDischarging: String? = null

    @DatabaseField(columnName = "cell_not_charging")
    private var cellNotCharging: String? = null

    @DatabaseField(columnName = "granularity")
    private var granularity = 0

    @DatabaseField(columnName = "subscription_id")
    private var subscriptionId = 0

    @DatabaseField(columnName = "timestamp")
    private var timestamp = 0L

    @DatabaseField(columnName = "timezone")
    private var timeZone: String? = null

    /**
     * Formatted local date string, written only by updateDate; getDate ignores it and uses
     * timestamp and timeZone.
     */
    @DatabaseField(columnName = "date")
    private var date: String? = null

    @DatabaseField(columnName = "data_sim_connection_status")
    private var dataSimConnectionStatus: String? = null

    @DatabaseField(columnName = "sdk_version")
    private var sdkVersion = 312

    @DatabaseField(columnName = "sdk_version_name")
    private var sdkVersionName = "2.22.2"

    /**
     * True until the database has assigned a generated id to this row.
     */
    private val isUnsaved: Boolean
        get() = id == 0

    /**
     * Sets the grouping key and also stores the formatted local date. Returns this so invoke can
     * hand the same instance back.
     */
    fun updateDate(date: WeplanDate, subscriptionId: Int, granularity: Int): BatteryStatusEntity {

        this.subscriptionId = subscriptionId
        this.granularity = granularity
        this.timestamp = date.millis
        this.timeZone = date.timezone

        this.date = WeplanDateUtils.formatDateTime(date.toLocalDate())

        return this
    }

    override fun invoke(weplanDate: WeplanDate, subscriptionId: Int, granularity: Int): BatteryStatusEntity {
        return updateDate(weplanDate, subscriptionId, granularity)
    }

    override fun getDate(): WeplanDate {
        return WeplanDate(timestamp, timeZone)
    }

    override fun addBatteryStatus(batteryStatus: BatteryStatus) {
        this.minBattery = min(this.minBattery, batteryStatus.getMinBattery())
        this.maxBattery = max(this.maxBattery, batteryStatus.getMaxBattery())
        // Times are summed, so adding the same sample twice doubles them.
        this.chargingTime += batteryStatus.getChargingTime()
        this.fullTime += batteryStatus.getFullTime()
        this.dischargingTime += batteryStatus.getDischargingTime()
        this.notChargingTime += batteryStatus.getNotChargingTime()
        this.batteryEnd = batteryStatus.getBatteryEnd()

        // Every sample added before the first save overwrites the start level, so the stored start
        // comes from the last sample before saving. After that it never changes.
        if (isUnsaved) {
            this.batteryStart = batteryStatus.getBatteryStart()
        }

        // A null snapshot keeps the value stored earlier, so each column holds the latest non-null
        // snapshot for its battery state.
        batteryStatus.getCellCharging()?.run { this@BatteryStatusEntity.cellCharging = toJsonString() }
        batteryStatus.getCellFull()?.run { this@BatteryStatusEntity.cellFull = toJsonString() }
        batteryStatus.getCellDischarging()?.run { this@BatteryStatusEntity.cellDischarging = toJsonString() }
        batteryStatus.getCellNotCharging()?.run { this@BatteryStatusEntity.cellNotCharging = toJsonString() }
        this.dataSimConnectionStatus = batteryStatus.getSimConnectionStatus().toJsonString()
    }

    override fun getSimConnectionStatus(): SimConnectionStatus {
        return dataSimConnectionStatus?.let { SimConnectionStatus.fromJson(it) } ?: SimConnectionStatus.Default
    }

    override fun getFullTime(): Long {
        return fullTime
    }

    override fun getMinBattery(): Int {
        return minBattery
    }

    /**
     * Parsed again on every call; what a null column yields is decided by CellData.fromJson.
     */
    override fun getCellFull() = CellData.fromJson(cellFull)

    override fun getCellDischarging() = CellData.fromJson(cellDischarging)

    override fun getCellNotCharging() = CellData.fromJson(cellNotCharging)

    override fun getBatteryStart(): Int {
        return batteryStart
    }

    override fun getNotChargingTime(): Long {
        return notChargingTime
    }

    override fun getMaxBattery(): Int {
        return maxBattery
    }

    override fun getCellCharging() = CellData.fromJson(cellCharging)

    override fun getDischargingTime(): Long {
        return dischargingTime
    }

    override fun getSubscriptionId() = subscriptionId

    override fun getChargingTime() = chargingTime

    override fun getBatteryEnd() = batteryEnd

    override fun getGranularity() = granularity

    override fun getSdkVersionName() = sdkVersionName

    override fun getSdkVersion() = sdkVersion
}
