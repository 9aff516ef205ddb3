/*
 * Marker interface for data info settings; it declares no members.
 */
package com.zalrobex.weplansdk

interface DataInfoSettings
