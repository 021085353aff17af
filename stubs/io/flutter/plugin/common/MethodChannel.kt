// Stand-in for Flutter's embedding (io.flutter): a named channel of method calls on a messenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler)
    }

    /** Sends a call to the Dart side of this channel. */
    fun invokeMethod(method: String, arguments: Any?, result: Result) {
        messenger.sendToDart(name, MethodCall(method, arguments), result)
    }

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }
}
