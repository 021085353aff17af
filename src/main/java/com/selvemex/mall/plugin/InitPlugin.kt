/*
 * Exposes two startup steps to Dart. "initApp" initializes the ad SDK through androidx.startup and
 * installs the face-verification SDK, both with the engine's application context. "showSplashAd"
 * opens SplashAdActivity from the attached activity. Each step replies true when its binding is
 * present and false when it is not, so initApp only works after engine attachment and showSplashAd
 * only while an activity is attached.
 */
package com.selvemex.mall.plugin

import android.content.Intent

import androidx.startup.AppInitializer

import com.aliyun.aliyunface.api.ZIMFacade
import com.selvemex.mall.initializer.AdSdkInitializer
import com.selvemex.mall.ui.SplashAdActivity

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** InitPlugin */
class InitPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    lateinit var channel: MethodChannel
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var activityBinding: ActivityPluginBinding? = null


    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        // The Flutter side must use the channel name "selvemex/init".
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_SELVEMEX_INIT)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "initApp" -> {
                this.initApp(result)
            }

            "showSplashAd" -> {
                this.showSplashAd(result)
            }
        }
    }

    private fun initApp(result: Result) {
        if (binding != null) {
            // AppInitializer caches created components, so repeated initApp calls run
            // AdSdkInitializer.create only once per process.
            AppInitializer.getInstance(binding!!.applicationContext)
                .initializeComponent(AdSdkInitializer::class.java)
            ZIMFacade.install(binding!!.applicationContext)
            result.success(true)
        } else {
            result.success(false)
        }
    }

    private fun showSplashAd(result: Result) {
        // This is null before onAttachedToActivity, after onDetachedFromActivity, and during
        // configuration changes.
        if (activityBinding != null) {
            val intent = Intent()
            intent.setClass(
                activityBinding!!.activity,
                SplashAdActivity::class.java
            )
            activityBinding!!.activity.startActivity(intent)
            // True means only that the splash screen launch was requested.
            result.success(true)
        } else {
            result.success(false)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After detachment, initApp answers false because no application context is left to use.
        this.binding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
    }

    override fun onDetachedFromActivity() {
        activityBinding = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Dropping the activity makes showSplashAd answer false until
        // onReattachedToActivityForConfigChanges restores it.
        this.onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.onAttachedToActivity(binding)
    }

    companion object {
        /**
         * 通道名称会被用于 [MethodChannel]
         */
        private const val CHANNEL_SELVEMEX_INIT = "selvemex/init"
    }
}
