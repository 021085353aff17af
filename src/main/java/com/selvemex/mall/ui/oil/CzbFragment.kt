/*
 * Hosts a web page in a fragment and bridges it to native navigation, external payment apps and
 * extra request headers. The page URL is built from the OilViewModel shared with the host
 * activity, and NavigationJsObject is the object handed to the base class for exposure to
 * JavaScript. Headers the page sets through that object are stored in its map; from then on
 * shouldOverrideUrlLoading reloads each intercepted navigation with those headers. The toolbar
 * back arrow walks the web history before closing the activity.
 */
package com.selvemex.mall.ui.oil

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels

import com.selvemex.mall.R
import com.selvemex.mall.util.SystemUtils
import com.selvemex.mall.viewmodel.OilViewModel

class CzbFragment : AbstractWebFragment() {
    /**
     * Scoped to the host activity, so the fragment reads the same oilModel the activity holds
     * rather than a fresh instance.
     */
    private val oilViewModel by activityViewModels<OilViewModel>()

    private val navigationJsObject = NavigationJsObject()

    override fun provideUrl(): String {
        return oilViewModel.oilModel.baseUrl + "trade/app/oil?access_token=" + oilViewModel.oilModel.accessToken + "&type=czb"
    }

    override fun provideJsObjectName(): String {
        return "czb"
    }

    override fun provideJsObject(): Any {
        return navigationJsObject
    }

    private inner class NavigationJsObject {

        /**
         * Filled by the page through setExtraInfoHead; a repeated key overwrites the earlier
         * value.
         */
        val header = mutableMapOf<String, String>()

        @JavascriptInterface
        fun startNavigate(startLat: String, startLng: String, endLat: String, endLng: String) {
            // All four coordinates must be non-empty; a single empty string shows the error toast
            // and opens no map.
            if (!TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLng) && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLng)) {
                openMap(requireContext(), startLat, startLng, endLat, endLng)
            } else {
                Toast.makeText(requireContext(), "有不正确的数据", Toast.LENGTH_SHORT).show()
            }
        }

        @JavascriptInterface
        fun setExtraInfoHead(key: String, value: String) {
            header.put(key, value)
        }

        private fun openMap(context: Context, startLat: String, startLng: String, endLat: String, endLng: String) {
            // The && short-circuits, so the second map app is tried only when the first helper
            // returns false, and the toast appears only when both return false.
            if (!SystemUtils.openBaiduMap(context, startLat, startLng, endLat, endLng) &&
                !SystemUtils.openGaodeMap(context, startLat, startLng, endLat, endLng)) {
                Toast.makeText(requireContext(), "未安装百度地图或高德地图", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A null scheme skips the payment check and falls through to the header handling below.
        when (request.url.scheme) {
            null -> {
            }
            else -> {
                if (request.url.scheme!!.contains("weixin") || request.url.scheme!!.contains("alipays")) {
                    webView.goBack()
                    // startActivity throws when no app handles the scheme, and that is caught here
                    // to show a toast instead.
                    try {
                        val mIntent = Intent()
                        mIntent.action = Intent.ACTION_VIEW
                        mIntent.data = request.url
                        startActivity(mIntent)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "未安装相应的客户端", Toast.LENGTH_SHORT).show()
                    }
                    // Returning true stops the WebView from loading the payment URL itself.
                    return true
                }
            }
        }

        // Once any header is set, each intercepted navigation is reloaded with the headers
        // attached, and true cancels the header-less load; with an empty map, false lets the
        // WebView load normally.
        if(navigationJsObject.header.isNotEmpty()) {
            view.loadUrl(request.url.toString(),navigationJsObject.header)
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = "惠加油"
        toolbar.setNavigationOnClickListener {
            // Back steps through the page history first and finishes the activity only when there
            // is no page to return to.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                requireActivity().finish()
            }
        }
    }
}
