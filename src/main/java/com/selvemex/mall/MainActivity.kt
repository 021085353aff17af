/*
 * Hosts the Flutter UI and, once its engine is configured, registers four method-channel plugins
 * so Dart code can reach payment, face verification, app initialization and native screen
 * launching.
 */
package com.selvemex.mall

import com.selvemex.mall.plugin.AlipayPlugin
import com.selvemex.mall.plugin.CertifyPlugin
import com.selvemex.mall.plugin.GamePlugin
import com.selvemex.mall.plugin.InitPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * Flutter host that registers the app's channel plugins on its engine.
 */
class MainActivity : FlutterActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(InitPlugin())
        flutterEngine.plugins.add(CertifyPlugin())
        // The Game and Alipay plugins get this activity at construction, before any engine
        // activity binding exists.
        flutterEngine.plugins.add(GamePlugin(this))
        flutterEngine.plugins.add(AlipayPlugin(this))
    }
}
