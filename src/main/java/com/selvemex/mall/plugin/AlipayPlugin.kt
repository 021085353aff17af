/*
 * Takes "alipayAction" calls from Dart, where each call carries an order string. The payment runs
 * on a background thread, and the Dart future completes with true only when the returned status
 * equals "9000", and with false otherwise. The activity passed to the constructor is used both to
 * build the pay task and to post the reply. The engine and activity bindings are only stored and
 * cleared.
 */
package com.selvemex.mall.plugin

import android.app.Activity
import android.text.TextUtils
import android.util.Log

import com.alipay.sdk.app.PayTask

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** AlipayPlugin */
class AlipayPlugin(var context: Activity) : FlutterPlugin, MethodCallHandler, ActivityAware {
    lateinit var channel : MethodChannel
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var activityBinding: ActivityPluginBinding? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        // The Flutter side must use the channel name "selvemex/alipay".
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_SELVEMEX_ALIPAY)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "alipayAction" -> {
                alipayAction(result, call)
            }
        }
    }

    private fun alipayAction(result: Result, call: MethodCall) {
        // This is null when Dart omits the key, and it is passed to the SDK unchanged.
        val orderInfo = call.argument<String>("orderInfo")
        // payV2 blocks until the payment flow ends, so it runs on a new thread rather than on the
        // platform thread.
        val payRunnable = Runnable {
            val alipay = PayTask(context)
            val map = alipay.payV2(orderInfo, true)
            Log.d("mspmsp",map.toString())
            val resultStatus: String? = map["resultStatus"]
            // Channel replies must be sent on the main thread, hence runOnUiThread. A missing
            // status (null) counts as failure.
            if(TextUtils.equals(resultStatus,"9000")){
                // 支付成功
                context.runOnUiThread { result.success(true) }
            }else{
                //支付失败
                context.runOnUiThread { result.success(false) }
            }
        }
        val payThread = Thread(payRunnable)
        payThread.start()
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

    companion object {
        /**
         * 通道名称会被用于 [MethodChannel]
         */
        private const val CHANNEL_SELVEMEX_ALIPAY = "selvemex/alipay"
    }
}
