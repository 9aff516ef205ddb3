/*
 * Adds nothing to VideoSyncInfo; it gives the same members a distinct name.
 */
package com.zalrobex.weplansdk

interface SyncableVideo : VideoSyncInfo
