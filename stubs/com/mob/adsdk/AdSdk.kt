// Stand-in for the ad SDK (com.mob.adsdk), an ad service. It keeps the config and the OAID it is
// given and serves no ad: every splash request reports that no ad is available.
package com.mob.adsdk

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

class AdSdk private constructor() {
    var config: AdConfig? = null
        private set
    var oaid: String? = null
        private set

    fun init(context: Context, config: AdConfig, listener: Any?) {
        this.config = config
    }

    fun setOAID(context: Context, oaid: String) {
        this.oaid = oaid
    }

    fun loadSplashAd(activity: Activity, container: ViewGroup, listener: SplashAdListener) {
        listener.onError(NO_AD, "no ad available")
    }

    interface SplashAdListener {
        fun onAdClose()

        fun onError(code: Int, message: String)
    }

    companion object {
        const val NO_AD = 204
        private val instance = AdSdk()

        @JvmStatic
        fun getInstance() = instance
    }
}
