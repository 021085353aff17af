/*
 * Runs the two oil pages, OilActivity and CzbFragment, under Robolectric and checks their shared
 * behaviour through one helper: the czb bridge object, link handling, map navigation and the
 * toolbar's back button. A map app counts as installed once an activity with a VIEW filter on its
 * scheme is registered with Robolectric's package manager. The page's JavaScript calls are
 * imitated by reflection on the bridge object.
 */
package com.selvemex.mall.ui.oil

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.selvemex.mall.R
import com.selvemex.mall.viewmodel.OilModel
import com.selvemex.mall.viewmodel.OilViewModel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OilPagesTest {

    /**
     * A main-frame GET request with a gesture and no headers, built only to drive the clients'
     * shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Calls a method of the page's JavaScript object "czb" as the page does. */
    private fun czb(webView: WebView, method: String, vararg values: String) {
        // Robolectric's shadow keeps the object that was added under the name "czb".
        val jsObject = shadowOf(webView).getJavascriptInterface("czb")
        // Every argument is a String, so the method is looked up with that many String parameters;
        // a wrong count throws NoSuchMethodException.
        val types = Array(values.size) { String::class.java }
        // An exception thrown inside the called method comes out wrapped in
        // InvocationTargetException.
        jsObject.javaClass.getDeclaredMethod(method, *types).apply { isAccessible = true }.invoke(jsObject, *values)
    }

    private fun installMap(mapPackage: String, scheme: String) {
        // The activity name is made up. SystemUtils.openMap resolves an ACTION_VIEW intent limited
        // to the package, so only the package and the scheme filter matter.
        val component = ComponentName(mapPackage, "$mapPackage.Route")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            // Needed because startActivity resolution only matches filters that carry
            // CATEGORY_DEFAULT.
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    /**
     * The page's object "czb" sets a header for the next links and starts navigation in the map app
     * that is installed; the toolbar's back button goes one step back in the page, or finishes.
     */
    private fun checkCzbAndBack(activity: Activity, webView: WebView, mapPackage: String, scheme: String) {
        czb(webView, "setExtraInfoHead", "czb-token", "t1")
        // Once a header is set, the client takes over https links: it returns true and loads the
        // link itself with that header, as the next two checks show.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("https://m.example.com/b")))
        assertEquals("https://m.example.com/b", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("czb-token" to "t1"), shadowOf(webView).lastAdditionalHttpHeaders)

        // Only the map app given here is installed, which decides the branch: Baidu for
        // OilActivity and Gaode for CzbFragment.
        installMap(mapPackage, scheme)
        czb(webView, "startNavigate", "30.1", "120.1", "30.2", "120.2")
        assertEquals(mapPackage, shadowOf(activity).nextStartedActivity.`package`)

        // The navigation button has no id, so it is found as the first ImageButton child of the
        // Toolbar.
        val back = activity.findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }
        }
        // With history faked as present, one click goes back and keeps the activity; without
        // history, the click finishes it.
        shadowOf(webView).setCanGoBack(true)
        back.performClick()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        shadowOf(webView).setCanGoBack(false)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    private fun startOilActivity(): OilActivity {
        // The token extra carries the address the page loads.
        val intent = Intent(RuntimeEnvironment.getApplication(), OilActivity::class.java)
            .putExtra("token", "https://oil.example.com/")
        return Robolectric.buildActivity(OilActivity::class.java, intent).setup().get()
    }

    @Test
    fun oilActivityShowsThePageAndServesItsJavaScriptObject() {
        val activity = startOilActivity()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val client = shadowOf(webView).webViewClient
        assertEquals("https://oil.example.com/", shadowOf(webView).lastLoadedUrl)
        // The page must never load http content into an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        assertEquals("优惠加油", activity.findViewById<Toolbar>(R.id.toolbar).title)

        assertTrue(client.shouldOverrideUrlLoading(webView, request("weixin://wap/pay?id=1")))
        val pay = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "weixin://wap/pay?id=1", pay.action to pay.dataString)

        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://oil.example.com/a")))
        checkCzbAndBack(activity, webView, "com.baidu.BaiduMap", "baidumap")
    }

    @Test
    fun czbFragmentShowsThePageOfTheOilModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ViewModelProvider(activity)[OilViewModel::class.java].oilModel =
            OilModel("30.1", "120.1", "tk", "https://m.example.com/")
        val fragment = CzbFragment()
        // commitNow runs onViewCreated at once, so webView is set when it is read below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val webView = fragment.webView
        assertEquals("https://m.example.com/trade/app/oil?access_token=tk&type=czb", shadowOf(webView).lastLoadedUrl)
        assertEquals("惠加油", activity.findViewById<Toolbar>(R.id.toolbar).title)
        checkCzbAndBack(activity, webView, "com.autonavi.minimap", "amapuri")
    }

    @Test
    fun navigationFallsBackToGaodeThenToastsAndRefusesEmptyValues() {
        val activity = startOilActivity()
        val webView = activity.findViewById<WebView>(R.id.web_view)

        // Neither map app is installed yet, so startNavigate only shows a toast.
        czb(webView, "startNavigate", "30.1", "120.1", "30.2", "120.2")
        assertEquals("未安装百度地图或高德地图", ShadowToast.getTextOfLatestToast())

        installMap("com.autonavi.minimap", "amapuri")
        czb(webView, "startNavigate", "30.1", "120.1", "30.2", "120.2")
        assertEquals("com.autonavi.minimap", shadowOf(activity).nextStartedActivity.`package`)

        // One empty coordinate gives a different toast and starts nothing, even with Gaode
        // installed; the Gaode start above was already taken from the list.
        czb(webView, "startNavigate", "30.1", "", "30.2", "120.2")
        assertEquals("有不正确的数据", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
