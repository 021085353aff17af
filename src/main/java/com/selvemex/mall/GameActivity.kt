/*
 * Puts the page named by the starting intent into a WebView with JavaScript on. It maps the
 * toolbar's navigation button to the page's own history first, so the activity closes only when
 * there is nothing to go back to.
 */
package com.selvemex.mall

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Shows the game page whose address comes in the "token" extra.
 */
class GameActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_oil_new)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // passing them to another app.
        webView.webViewClient = WebViewClient()
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        // The !! throws when the extra is absent, so every starter must put "token".
        webView.loadUrl(intent.getStringExtra("token")!!)
    }
}
