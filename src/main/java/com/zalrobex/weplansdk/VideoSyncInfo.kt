/*
 * Gives the playback data of one video to sync.
 */
package com.zalrobex.weplansdk

interface VideoSyncInfo {
    fun getVideoData(): VideoData
}
