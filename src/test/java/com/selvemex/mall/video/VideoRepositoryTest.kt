/*
 * Checks the repository against VideoTable's key of video, type and mobile. The same video under
 * two mobiles gives two rows, and a repeated key gives one. deleteAll empties the table for every
 * mobile.
 */
package com.selvemex.mall.video

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoRepositoryTest {

    @Test
    fun keepsOneRecordPerVideoTypeAndMobile() {
        val repository = VideoRepository.getInstance()
        repository.insertData(VideoTable(1, "share", "13800000001"))
        repository.insertData(VideoTable(2, "share", "13800000001"))
        repository.insertData(VideoTable(1, "share", "13800000002"))
        assertEquals(setOf(1, 2), repository.getAll("13800000001").map { it.videoId }.toSet())
        assertEquals(VideoTable(2, "share", "13800000001"), repository.getOnce(2, "share", "13800000001"))

        // This key was already inserted above, so the second mobile still has exactly one row.
        repository.insertData(VideoTable(1, "share", "13800000002"))
        assertEquals(1, repository.getAll("13800000002").size)

        repository.deleteAll()
        assertEquals(0, repository.getAll("13800000001").size + repository.getAll("13800000002").size)
    }
}
