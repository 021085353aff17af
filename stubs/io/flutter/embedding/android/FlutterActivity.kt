// Stand-in for Flutter's embedding (io.flutter): the Activity that hosts the engine. It renders
// nothing; it makes the engine, lets the app configure it and attaches the ActivityAware plugins.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle

import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngine(this)
        flutterEngine = engine
        configureFlutterEngine(engine)
        engine.plugins.attachToActivity(this)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    }

    override fun onDestroy() {
        flutterEngine?.plugins?.detachFromActivity()
        super.onDestroy()
    }
}
