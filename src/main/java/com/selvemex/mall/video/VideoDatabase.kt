/*
 * Keeps one process-wide Room database of VideoTable rows. initDatabase must run before
 * getInstance, and each later initDatabase call replaces the instance.
 */
package com.selvemex.mall.video

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [VideoTable::class], version = 1, exportSchema = false)
abstract class VideoDatabase : RoomDatabase() {

    companion object {

        @Volatile
        private var INSTANCE: VideoDatabase? = null

        @JvmStatic
        fun getInstance(): VideoDatabase {
            // No lazy building here, so a missing init call throws.
            return INSTANCE ?: throw RuntimeException("you must invoke initDatabase before.")
        }

        @JvmStatic
        @Synchronized
        fun initDatabase(context: Context) {
            INSTANCE = buildDatabase(context)
        }

        private fun buildDatabase(context: Context): VideoDatabase {
            // Main-thread queries are allowed, so DAO calls may block the UI thread.
            return Room.databaseBuilder(context.applicationContext, VideoDatabase::class.java,
                    "selvemex_videos").allowMainThreadQueries().build()
        }
    }

    abstract fun videoDao(): VideoDao
}
