/*
 * Shows the same web page in a standalone activity. It configures its own WebView, clients and
 * JavaScript bridge directly instead of relying on a base fragment. The page URL arrives in the
 * launching Intent. The JavaScript object registered as "czb" matches the fragment's version: it
 * opens map navigation and collects headers, and the WebViewClient attaches those headers to later
 * navigations. Payment-scheme URLs go to an external app, and lifecycle callbacks are forwarded to
 * the WebView.
 */
package com.selvemex.mall.ui.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.selvemex.mall.R
import com.selvemex.mall.util.SystemUtils
import com.selvemex.mall.viewmodel.OilViewModel

@Suppress("DEPRECATION")
class OilActivity : AppCompatActivity() {
    private val oilViewModel by viewModels<OilViewModel>()

    private val navigationJsObject = NavigationJsObject()



    /**
     * Set by parseData from the Intent; onCreate dereferences it with !!, so launching without
     * that extra throws.
     */
    var url: String? = null
    private var webView: WebView? = null
    private lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any loadUrl call, since both loads read url.
        parseData()
        setContentView(R.layout.activity_oil_new)

        webView = findViewById(R.id.web_view)
        webView?.loadUrl(url!!)
        progressBar = findViewById(R.id.progress_bar)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "优惠加油"
        toolbar.setNavigationOnClickListener {
            if (webView!!.canGoBack()) {
                webView?.goBack()
            } else {
                finish()
            }
        }
        val webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                when (request?.url?.scheme) {
                    null -> {
                    }
                    else -> {
                        // A scheme containing "weixin" or "alipays" is sent to an external app via
                        // ACTION_VIEW instead of loading in the page.
                        if (request.url!!.scheme!!.contains("weixin") || request.url!!.scheme!!.contains("alipays")) {
                            webView?.goBack()
                            try {
                                val mIntent = Intent()
                                mIntent.action = Intent.ACTION_VIEW
                                mIntent.data =  request.url
                                startActivity(mIntent)
                            } catch (e: java.lang.Exception) {
                                Toast.makeText(this@OilActivity, "未安装相应的客户端", Toast.LENGTH_SHORT).show()
                            }
                            return true
                        }
                    }
                }

                // Non-empty headers make every intercepted navigation reload with them; true
                // cancels the original load, false leaves an empty-header navigation to the
                // WebView.
                if(navigationJsObject.header.isNotEmpty()) {
                    view?.loadUrl(request?.url.toString(),navigationJsObject.header)
                    return true
                }
                return false
            }
        }
        val webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The page title replaces the "优惠加油" text set above once a title is received.
                toolbar.title = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                progressBar.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // Grants location access to the requesting origin without retaining the choice, so
                // later requests reach this method again.
                callback.invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }
        }


        webView?.webViewClient = webViewClient
        webView?.webChromeClient = webChromeClient
        // Exposes NavigationJsObject to page scripts as window.czb, the same name the fragment's
        // provideJsObjectName returns.
        webView?.addJavascriptInterface(navigationJsObject, "czb")


        //设置WebView属性
        webView!!.let {
            val settings = it.settings
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.allowFileAccess = false
            settings.javaScriptCanOpenWindowsAutomatically = false
            settings.loadsImagesAutomatically = true
            settings.setGeolocationEnabled(true)
            settings.defaultTextEncodingName = Charsets.UTF_8.displayName()
            // HTTPS pages are blocked from loading HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.domStorageEnabled = true

        }

        // This load runs after the clients and the czb interface are installed, so it goes through
        // the interception and bridge set up above.
        webView?.loadUrl(url!!)
    }

    private inner class NavigationJsObject {

        /**
         * Written from page scripts via setExtraInfoHead and read by the WebViewClient; a repeated
         * key keeps only the latest value.
         */
        val header = mutableMapOf<String, String>()

        @JavascriptInterface
        fun startNavigate(startLat: String, startLng: String, endLat: String, endLng: String) {
            // All four values must be non-empty strings; the values themselves are not parsed or
            // range-checked.
            if (!TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLng) && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLng)) {
                openMap(this@OilActivity, startLat, startLng, endLat, endLng)
            } else {
                Toast.makeText(this@OilActivity, "有不正确的数据", Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun setExtraInfoHead(key: String, value: String) {
            header.put(key, value)
        }

        private fun openMap(context: Context, startLat: String, startLng: String, endLat: String, endLng: String) {
            // The second helper is called only if the first returns false, and the toast shows
            // only when both fail.
            if (!SystemUtils.openBaiduMap(context, startLat, startLng, endLat, endLng) &&
                !SystemUtils.openGaodeMap(context, startLat, startLng, endLat, endLng)) {
                Toast.makeText(this@OilActivity, "未安装百度地图或高德地图", Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle so the WebView resumes together with the activity.
        webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy while the view hierarchy is still attached.
        webView?.destroy()
        super.onDestroy()
    }

    private fun parseData() {
        url = intent.getStringExtra("token")
    }

}
