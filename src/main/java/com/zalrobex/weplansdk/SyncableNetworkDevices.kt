/*
 * Adds nothing to NetworkDevicesSyncInfo; it gives the same members a distinct name.
 */
package com.zalrobex.weplansdk

interface SyncableNetworkDevices : NetworkDevicesSyncInfo
