// Stand-in for Flutter's embedding (io.flutter): the host activity handed to ActivityAware plugins.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

class ActivityPluginBinding(val activity: Activity)
