/*
 * Connects a method channel to the face-verification SDK. "getMetaInfo" returns the SDK's device
 * meta string to Dart, and "startCertify" starts verification for a certify id on the attached
 * activity. The outcome arrives later in response(), which calls the Dart methods "onSuccess" or
 * "onError" on the same channel rather than answering the original call. The class acts as its own
 * Result so that these outgoing calls have a reply handler.
 */
package com.selvemex.mall.plugin

import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.aliyun.aliyunface.api.ZIMResponse

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** CertifyPlugin */
class CertifyPlugin : FlutterPlugin, MethodCallHandler, Result, ActivityAware,
    ZIMCallback {
    private lateinit var channel: MethodChannel
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_SELVEMEX_CERTIFY)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "startCertify" -> {
                val certifyId: String? = call.argument<String?>("certifyId")
                // A null or empty id is rejected with error code "500" before the SDK is touched.
                if (certifyId.isNullOrEmpty()) {
                    result.error("500", "参数错误", "")
                    return
                }
                this.startCertify(certifyId, result)
            }

            "getMetaInfo" -> {
                this.getMetaInfo(result)
            }
        }
    }

    private fun getMetaInfo(result: Result) {
        // The engine binding supplies the application context, so this fails before
        // onAttachedToEngine and after onDetachedFromEngine.
        if (binding == null) {
            result.error("500", "初始化错误", null)
            return
        }
        val metaInfoStr = ZIMFacade.getMetaInfos(binding!!.applicationContext)
        result.success(metaInfoStr)
    }

    private fun startCertify(certifyId: String, result: Result) {
        // Without an attached activity there is nothing to show verification on, so Dart gets
        // false.
        if (activityBinding == null) {
            result.success(false)
            return
        }
        // Passing this object as the ZIMCallback routes the outcome through response().
        ZIMFacadeBuilder.create(activityBinding!!.activity).verify(
            certifyId,
            true, this
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

    override fun onDetachedFromActivity() {
        activityBinding = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.onAttachedToActivity(binding)
    }

    /**
     * Dart's replies to onSuccess and onError land in these empty handlers and are dropped.
     */
    override fun success(result: Any?) {

    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {

    }

    override fun notImplemented() {

    }

    override fun response(response: ZIMResponse?): Boolean {
        // Code 1000 is reported as success. The five listed codes map to fixed messages, and a
        // null response or any other code sends onError with an empty string.
        if (response != null && 1000 == response.code) {
            channel.invokeMethod("onSuccess", "刷脸成功", this)
        } else {
            var error = ""
            if (response != null && response.code == 1001) {
                error = "系统错误"
            } else if (response != null && response.code == 2002) {
                error = "网络错误"
            } else if (response != null && response.code == 2003) {
                error = "客户端设备时间错误"
            } else if (response != null && response.code == 2006) {
                error = "刷脸失败"
            } else if (response != null && response.code == 1003) {
                error = "验证中断"
            }
            channel.invokeMethod("onError", error, this)
        }
        return true
    }

    companion object {
        /**
         * 通道名称会被用于 [MethodChannel]
         */
        private const val CHANNEL_SELVEMEX_CERTIFY = "selvemex/certify"
    }
}
