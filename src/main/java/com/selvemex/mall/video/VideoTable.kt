package com.selvemex.mall.video

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One video shared by one mobile, per type.
 */
@Entity(tableName = "selvemex_videos", primaryKeys = ["video_id", "type", "mobile"])
data class VideoTable(
    @ColumnInfo(name = "video_id") val videoId: Int,
    val type: String,
    val mobile: String
)
