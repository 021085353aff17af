/*
 * Lets a subclass fill in a common web page: it gives the address, the bridge object and its name,
 * and may take over link loads through the forwarding client set up below. All the work happens in
 * onViewCreated, so nothing about the page exists before the view does.
 */
package com.selvemex.mall.ui.oil

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.selvemex.mall.R

/**
 * A web page with a toolbar. When its view is created it loads provideUrl() with JavaScript on and
 * provideJsObject() added under provideJsObjectName().
 */
abstract class AbstractWebFragment : Fragment(R.layout.activity_oil_new) {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    abstract fun provideUrl(): String

    abstract fun provideJsObjectName(): String

    abstract fun provideJsObject(): Any

    /**
     * Returning true tells the WebView the subclass handled the link itself; the default false
     * lets the WebView load it in place.
     */
    open fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return false
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return this@AbstractWebFragment.shouldOverrideUrlLoading(view, request)
            }
        }
        // The bridge is added before loadUrl because an interface added to a WebView only appears
        // to JavaScript from the next page load on.
        webView.addJavascriptInterface(provideJsObject(), provideJsObjectName())
        webView.loadUrl(provideUrl())
    }
}
