// Stand-in for the ad SDK (com.mob.adsdk): its settings.
package com.mob.adsdk

class AdConfig private constructor(val appId: String?, val multiProcess: Boolean, val debug: Boolean) {

    class Builder {
        private var appId: String? = null
        private var multiProcess = false
        private var debug = false

        fun appId(appId: String) = apply { this.appId = appId }

        fun multiProcess(multiProcess: Boolean) = apply { this.multiProcess = multiProcess }

        fun debug(debug: Boolean) = apply { this.debug = debug }

        fun build() = AdConfig(appId, multiProcess, debug)
    }
}
