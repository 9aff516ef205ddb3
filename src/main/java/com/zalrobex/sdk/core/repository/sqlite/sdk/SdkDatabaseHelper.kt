/*
 * Opens the SDK's SQLite file through ORMLite and keeps its schema in step with the entity list.
 * Tables are created on first open. Any version change drops every listed table and creates it
 * again, so stored rows are lost on upgrade.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.BatteryStatusEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.NetworkDevicesEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils

/**
 * The SDK's local database, one table per stored row kind.
 */
internal class SdkDatabaseHelper(context: Context) :
    OrmLiteSqliteOpenHelper(context, "weplan_sdk.db", null, 1) {

    private val tables = listOf(
        AppUsageEntity::class.java,
        BatteryStatusEntity::class.java,
        NetworkDevicesEntity::class.java,
        VideoEntity::class.java
    )

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        // createTableIfNotExists makes a repeated call harmless, and onUpgrade relies on this when
        // it calls onCreate again.
        tables.forEach { TableUtils.createTableIfNotExists(connectionSource, it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        // Passing true ignores drop errors, such as a table that does not exist yet.
        tables.forEach { TableUtils.dropTable<Any, Int>(connectionSource, it as Class<Any>, true) }
        onCreate(database, connectionSource)
    }
}
