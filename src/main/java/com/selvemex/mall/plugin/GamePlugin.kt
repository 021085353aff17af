/*
 * Lets Dart open two native screens: "jumpTy" starts OilActivity and "jumpGame" starts
 * GameActivity, and each passes the call's "Authorization" argument as the "token" extra.
 * Launching uses the activity from the plugin binding, so the reply is true when an activity is
 * attached and false otherwise. The plugin also acts as a LifecycleOwner backed by its own
 * registry.
 */
package com.selvemex.mall.plugin

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.selvemex.mall.GameActivity
import com.selvemex.mall.ui.oil.OilActivity

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** GamePlugin */
class GamePlugin(var context: Activity) : FlutterPlugin, MethodCallHandler, ActivityAware, LifecycleOwner {
    lateinit var channel : MethodChannel
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * getLifecycle returns this registry. It is created in init because it takes this object as
     * its owner.
     */
    private val mLifecycleRegistry: LifecycleRegistry

    init {
        mLifecycleRegistry = LifecycleRegistry(this)
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_SELVEMEX_GAME)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "jumpTy" -> {
                jumpTy(result, call)
            }
            "jumpGame" -> {
                jumpGame(result, call)
            }
        }
    }

    private fun jumpTy(result: Result, call: MethodCall){
        // This is null when Dart omits the key, and the extra is then stored as null.
        val authorization = call.argument<String>("Authorization")
        // The binding exists only between onAttachedToActivity and onDetachedFromActivity,
        // including the gap during configuration changes, and in that gap Dart receives false.
        if (activityBinding != null) {
            val intent = Intent()
            intent.setClass(
                activityBinding!!.activity,
                OilActivity::class.java
            )
            intent.putExtra("token", authorization)
            // Because the launch starts from an activity context, no new-task flag is needed.
            activityBinding!!.activity.startActivity(intent)
            result.success(true)
        } else {
            result.success(false)
        }
    }

    private fun jumpGame(result: Result, call: MethodCall){
        val authorization = call.argument<String>("Authorization")
        if (activityBinding != null) {
            val intent = Intent()
            intent.setClass(
                activityBinding!!.activity,
                GameActivity::class.java
            )
            intent.putExtra("token", authorization)
            activityBinding!!.activity.startActivity(intent)
            // This only reports that the launch was requested, not anything that happens on the
            // game screen.
            result.success(true)
        } else {
            result.success(false)
        }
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

    /**
     * Dropping the activity makes both jump calls answer false until
     * onReattachedToActivityForConfigChanges restores it.
     */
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
        private const val CHANNEL_SELVEMEX_GAME = "selvemex/game"
    }
}
