/*
 * How the phone was connected: Wifi, mobile or unknown.
 */
package com.zalrobex.weplansdk

enum class ConnectionType {
    WIFI, MOBILE, UNKNOWN
}
