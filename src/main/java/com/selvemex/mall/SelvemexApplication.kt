/*
 * Sets up the application process: multidex is installed first and, on Android P and later,
 * secondary processes get their own WebView data directory. onCreate then opens the video database
 * and starts the device-identifier SDK, whose callback hands the OAID to the ad SDK.
 */
package com.selvemex.mall

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.mob.adsdk.AdSdk
import com.selvemex.mall.video.VideoDatabase

import io.flutter.app.FlutterApplication

class SelvemexApplication : FlutterApplication(), IIdentifierListener {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        //非主进程使用独立的WebView数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // WebView needs a separate data directory per process, so a process whose name differs
            // from the package name uses that name as its suffix.
            val processName = getProcessName(this)
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        VideoDatabase.initDatabase(this)
        try {
            // Failures from the identifier SDK are only printed, so startup goes on without an
            // OAID.
            MdidSdkHelper.InitSdk(this, true, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Finds this process by matching its pid, and returns null when no entry matches.
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName
            }
        }
        return null
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        // Returns without doing anything when the supplier or its OAID is null.
        val oaid: String = supplier?.oaid ?: return
        AdSdk.getInstance().setOAID(this, oaid)
    }
}
