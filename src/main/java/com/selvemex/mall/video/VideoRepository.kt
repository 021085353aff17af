/*
 * Wraps VideoDao in a lazily created singleton whose methods pass straight to the DAO. The first
 * getInstance call needs VideoDatabase already initialized.
 */
package com.selvemex.mall.video

class VideoRepository private constructor(private val videoDao: VideoDao) {


    companion object {

        @Volatile
        private var INSTANCE: VideoRepository? = null

        fun getInstance(): VideoRepository {
            // Checks again inside the lock so concurrent first calls build only one repository.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: VideoRepository(VideoDatabase.getInstance().videoDao()).also {
                    INSTANCE = it
                }
            }
        }
    }


    fun insertData(videoTable: VideoTable){
        videoDao.insertVideoInfo(videoTable)
    }

    fun getAll(mobile:String):List<VideoTable>{
        return videoDao.getVideoInfo(mobile)
    }

    fun getOnce(videoId: Int,type: String,mobile: String) : VideoTable?{
        return videoDao.getOnceInfo(videoId,type,mobile)
    }

    fun deleteAll(){
        videoDao.deleteAll()
    }


}
