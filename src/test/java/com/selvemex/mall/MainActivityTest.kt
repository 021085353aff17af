/*
 * Each test gets a fresh MainActivity built in a field initializer and reaches the app's channel
 * handlers through the engine's messenger with the call helper. Reply records whichever of the
 * three outcomes arrives, and call pumps the main looper until one does. The SDK companion fields
 * that tests change are shared across tests, so the After method puts them back.
 */
package com.selvemex.mall

import android.os.Looper
import android.webkit.WebView

import com.alipay.sdk.app.PayTask
import com.aliyun.aliyunface.api.ZIMFacade
import com.mob.adsdk.AdSdk
import com.selvemex.mall.ui.SplashAdActivity
import com.selvemex.mall.ui.oil.OilActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app's Flutter host and calls each channel as the Dart side does. The README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup runs the lifecycle from create through resume, so the engine and its channels exist
     * before any test method.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val messenger = activity.flutterEngine!!.binaryMessenger

    /**
     * done turns true on any outcome; a success fills value, an error fills code, and
     * notImplemented leaves both null.
     */
    class Reply : MethodChannel.Result {
        var done = false
        var value: Any? = null
        var code: String? = null

        override fun success(result: Any?) {
            value = result
            done = true
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            code = errorCode
            done = true
        }

        override fun notImplemented() {
            done = true
        }
    }

    /** Sends a call on a channel and waits a little for a reply that comes back on the main thread. */
    private fun call(channel: String, method: String, arguments: Any? = null): Reply {
        val reply = Reply()
        messenger.send(channel, MethodCall(method, arguments), reply)
        // At most 200 rounds of 10 ms, about two seconds; if no reply comes, the Reply returns
        // with done false and both fields null.
        for (i in 0 until 200) {
            // Runs the tasks waiting on the main looper, where the handlers post their answers.
            shadowOf(Looper.getMainLooper()).idle()
            if (reply.done) break
            Thread.sleep(10)
        }
        return reply
    }

    @After
    fun resetStandIns() {
        // These are the starting values of the ZIMFacade and PayTask companions, so the next test
        // again sees a failed verification and an unpaid order.
        ZIMFacade.responseCode = 2006
        PayTask.resultStatus = "6001"
    }

    @Test
    fun initInstallsTheSdksAndShowsTheSplashAd() {
        // initApp must both configure the ad SDK with an app id and install the face SDK.
        assertEquals(true, call("selvemex/init", "initApp").value)
        assertNotNull(AdSdk.getInstance().config!!.appId)
        assertTrue(ZIMFacade.installed)

        assertEquals(true, call("selvemex/init", "showSplashAd").value)
        // nextStartedActivity takes a recorded start out of the list and gives null once none is
        // left.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, started.component!!.className)
        // The splash activity finishes during setup because loadSplashAd reports no ad and onError
        // calls finish.
        assertTrue(Robolectric.buildActivity(SplashAdActivity::class.java, started).setup().get().isFinishing)
    }

    @Test
    fun certifyAnswersMetaInfoAndReportsTheVerificationToDart() {
        // Only a non-empty JSON object string is required, not any particular field.
        assertTrue(JSONObject(call("selvemex/certify", "getMetaInfo").value as String).length() > 0)

        val dart = ArrayList<String>()
        // This handler plays the Dart side and records "method:arguments" for each call the app
        // sends back on the channel.
        messenger.setDartHandler("selvemex/certify", object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                dart.add(call.method + ":" + call.arguments)
            }
        })
        // The first verification answers code 2006 and reaches Dart as onError; with 1000 set, the
        // second reaches Dart as onSuccess.
        call("selvemex/certify", "startCertify", mapOf("certifyId" to "c1"))
        ZIMFacade.responseCode = 1000
        call("selvemex/certify", "startCertify", mapOf("certifyId" to "c2"))
        assertEquals(listOf("onError:刷脸失败", "onSuccess:刷脸成功"), dart)
    }

    @Test
    fun gameOpensTheOilAndGamePages() {
        val url = "https://game.example.com/play"
        // jumpTy starts OilActivity with the Authorization value as its token extra; jumpGame does
        // the same for GameActivity, whose WebView then loads that address.
        assertEquals(true, call("selvemex/game", "jumpTy", mapOf("Authorization" to url)).value)
        val oil = shadowOf(activity).nextStartedActivity
        assertEquals(OilActivity::class.java.name, oil.component!!.className)
        assertEquals(url, oil.getStringExtra("token"))

        assertEquals(true, call("selvemex/game", "jumpGame", mapOf("Authorization" to url)).value)
        // Building GameActivity from the recorded intent runs its onCreate, which loads the token.
        val game = Robolectric.buildActivity(GameActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(url, shadowOf(game.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun alipayAnswersWhetherThePaymentWasMade() {
        val order = mapOf("orderInfo" to "app_id=1&biz_content=x")
        // The starting resultStatus 6001 yields false, and after 9000 is set the same order yields
        // true.
        assertEquals(false, call("selvemex/alipay", "alipayAction", order).value)
        PayTask.resultStatus = "9000"
        assertEquals(true, call("selvemex/alipay", "alipayAction", order).value)
    }

    @Test
    fun errorPaths() {
        // An empty certifyId must end in error code 500.
        assertEquals("500", call("selvemex/certify", "startCertify", mapOf("certifyId" to "")).code)
        // After destroy, both jump methods must answer false instead of starting a page.
        controller.destroy()
        assertEquals(false, call("selvemex/game", "jumpTy", mapOf("Authorization" to "x")).value)
        assertEquals(false, call("selvemex/game", "jumpGame", mapOf("Authorization" to "x")).value)
    }
}
