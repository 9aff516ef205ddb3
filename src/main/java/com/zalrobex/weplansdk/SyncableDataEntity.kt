package com.zalrobex.weplansdk

/**
 * A syncable row holding measured data.
 */
abstract class SyncableDataEntity<T> : SyncableEntity<T>()
