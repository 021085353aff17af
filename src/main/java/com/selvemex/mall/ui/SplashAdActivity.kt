package com.selvemex.mall.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.mob.adsdk.AdSdk
import com.selvemex.mall.R

/**
 * Shows the ad SDK's splash ad, and closes when the ad is closed or none is available.
 */
class SplashAdActivity : AppCompatActivity(), AdSdk.SplashAdListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ad)
        AdSdk.getInstance().loadSplashAd(this, findViewById(R.id.splash_container), this)
    }

    override fun onAdClose() {
        finish()
    }

    override fun onError(code: Int, message: String) {
        finish()
    }
}
