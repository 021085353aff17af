// Stand-in for the Alipay SDK (com.alipay.sdk), a payment service. No payment can be made here:
// it answers unpaid (resultStatus "6001") unless a test sets resultStatus.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {

    fun payV2(orderInfo: String?, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to resultStatus, "result" to "", "memo" to "")

    companion object {
        @JvmStatic
        var resultStatus = "6001"
    }
}
