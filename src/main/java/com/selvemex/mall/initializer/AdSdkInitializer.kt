/*
 * Initializes the ad SDK singleton through androidx.startup: create builds a single-process,
 * non-debug config and passes the application context. Its dependency list is empty, so no other
 * initializer has to run first.
 */
package com.selvemex.mall.initializer

import android.content.Context

import androidx.startup.Initializer

import com.mob.adsdk.AdConfig
import com.mob.adsdk.AdSdk

class AdSdkInitializer : Initializer<AdSdk> {
    override fun create(context: Context): AdSdk {
        val adSdk = AdSdk.getInstance()
        val config = AdConfig.Builder()
            .appId(APP_ID)
            .multiProcess(false)
            .debug(false)
            .build()
        adSdk.init(context.applicationContext, config, null)
        return adSdk
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        private const val APP_ID = "YOUR_ADSDK_APP_ID"
    }

}
