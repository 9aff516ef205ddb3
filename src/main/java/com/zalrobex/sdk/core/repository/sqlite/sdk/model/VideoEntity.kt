/*
 * Persists a video sync record in the video table as one JSON string column, written by
 * updateSyncableInfo and parsed again on every getVideoData call.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.VideoSyncInfo
import com.zalrobex.weplansdk.SyncableEntity
import com.zalrobex.weplansdk.VideoData
import com.zalrobex.weplansdk.SyncableVideo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "video")
internal class VideoEntity : SyncableEntity<VideoSyncInfo>(), SyncableVideo {

    @DatabaseField(columnName = "video")
    private var video: String? = null

    override fun updateSyncableInfo(syncableInfo: VideoSyncInfo) {
        this.video = syncableInfo.getVideoData().toJsonString()
    }

    /**
     * A null column yields VideoData.Default rather than null.
     */
    override fun getVideoData(): VideoData = video?.let { videoData -> VideoData.fromJson(videoData) } ?: VideoData.Default
}
