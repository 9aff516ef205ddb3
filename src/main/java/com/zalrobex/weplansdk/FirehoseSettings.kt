/*
 * Marker interface for Firehose upload settings, with no members.
 */
package com.zalrobex.weplansdk

interface FirehoseSettings
