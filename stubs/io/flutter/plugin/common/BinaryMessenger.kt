// Stand-in for Flutter's embedding (io.flutter): carries method calls between the app's channels
// and the Dart side by channel name, with no codec. A handler set with setDartHandler plays the
// Dart side.
package io.flutter.plugin.common

import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class BinaryMessenger {
    private val appHandlers = HashMap<String, MethodCallHandler>()
    private val dartHandlers = HashMap<String, MethodCallHandler>()

    fun setMessageHandler(channel: String, handler: MethodCallHandler?) = put(appHandlers, channel, handler)

    fun setDartHandler(channel: String, handler: MethodCallHandler?) = put(dartHandlers, channel, handler)

    /** A call from the Dart side to the app's handler of [channel]. */
    fun send(channel: String, call: MethodCall, result: Result) = deliver(appHandlers[channel], call, result)

    /** A call from the app to the Dart side of [channel]. */
    fun sendToDart(channel: String, call: MethodCall, result: Result) = deliver(dartHandlers[channel], call, result)

    private fun put(handlers: HashMap<String, MethodCallHandler>, channel: String, handler: MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    private fun deliver(handler: MethodCallHandler?, call: MethodCall, result: Result) {
        if (handler == null) result.notImplemented() else handler.onMethodCall(call, result)
    }
}
