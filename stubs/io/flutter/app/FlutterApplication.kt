// Stand-in for Flutter's embedding (io.flutter): the Application base class of a Flutter app.
package io.flutter.app

import android.app.Application

open class FlutterApplication : Application()
