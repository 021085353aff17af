// Stand-in for the face verification SDK (com.aliyun.aliyunface), a camera and identity service.
// It describes this device, and no face can be verified here: verify answers a failure code
// (2006) unless a test sets responseCode.
package com.aliyun.aliyunface.api

import android.content.Context
import android.os.Build

import org.json.JSONObject

class ZIMFacade(context: Context) {

    fun verify(certifyId: String, useMsgBox: Boolean, callback: ZIMCallback) {
        callback.response(ZIMResponse(responseCode))
    }

    companion object {
        @JvmStatic
        var responseCode = 2006

        var installed = false
            private set

        @JvmStatic
        fun install(context: Context) {
            installed = true
        }

        @JvmStatic
        fun getMetaInfos(context: Context): String = JSONObject()
            .put("deviceBrand", Build.BRAND)
            .put("deviceModel", Build.MODEL)
            .put("osVersion", Build.VERSION.RELEASE)
            .put("packageName", context.packageName)
            .toString()
    }
}
