/*
 * Room queries over the selvemex_videos table: list one mobile's rows, fetch a single row by video
 * id, type and mobile, insert with replace on conflict, and clear the table.
 */
package com.selvemex.mall.video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VideoDao {

    /**
     * 获取分享信息
     * @mobile 手机号
     */
    @Query("select * from selvemex_videos where mobile = :mobile")
    fun getVideoInfo(mobile: String) : List<VideoTable>

    /**
     * 获取分享信息
     * @mobile 手机号
     */
    @Query("select * from selvemex_videos where mobile = :mobile and type = :type and video_id = :videoId")
    fun getOnceInfo(videoId: Int,type: String,mobile: String) : VideoTable?


    /**
     * 保存分享信息
     * @video 视频信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoInfo(videoTable: VideoTable)



    /**
     * Removes every row, whatever its mobile.
     */
    @Query("DELETE FROM selvemex_videos")
    fun deleteAll()
}
