/*
 * Checks two start-up paths under Robolectric. The first is that the OAID reported by the
 * identifier SDK ends up in the ad SDK. The second is that WeChat's callback activity can be
 * started by its class name and closes itself at once.
 */
package com.selvemex.mall

import android.content.Intent

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.mob.adsdk.AdSdk
import com.selvemex.mall.wxapi.WXEntryActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appStartHandsTheReportedOaidToTheAdSdk() {
        var reported: String? = null
        // InitSdk calls the listener before returning, so reported is already set before the
        // application's callback runs.
        MdidSdkHelper.InitSdk(app, true, object : IIdentifierListener {
            override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
                reported = supplier!!.oaid
            }
        })
        (app as SelvemexApplication).OnSupport(false, null)
        // The application's own callback was handed no supplier, yet the ad SDK must hold the same
        // OAID that was reported to the listener above.
        assertEquals(reported, AdSdk.getInstance().oaid)
    }

    @Test
    fun weChatCallbackResolvesAndStartsWXEntryActivityByName() {
        val intent = Intent().setClassName("com.selvemex.mall", "com.selvemex.mall.wxapi.WXEntryActivity")
        // exported must be true so that WeChat, as another app, is allowed to start this activity.
        assertTrue(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.exported)
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().isFinishing)
    }
}
