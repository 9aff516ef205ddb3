package com.zalrobex.weplansdk

import com.j256.ormlite.field.DatabaseField

/**
 * A stored row whose content is replaced from sync info.
 */
abstract class SyncableEntity<T> {

    @DatabaseField(columnName = "_id", generatedId = true, allowGeneratedIdInsert = true)
    var id: Int = 0
        private set

    abstract fun updateSyncableInfo(syncableInfo: T)
}
