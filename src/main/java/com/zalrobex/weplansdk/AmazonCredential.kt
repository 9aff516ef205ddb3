/*
 * Cloud upload credential: a key pair, an expiry date, and name and region lookups for each
 * stream.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AmazonCredential {
    fun getAccessKeyId(): String
    fun getKeySecret(): String
    fun getExpireDate(): WeplanDate
    fun needRefreshStream(): Boolean
    fun getStreamName(firehoseStream: FirehoseStream): String
    fun getStreamRegion(firehoseStream: FirehoseStream): String
}
