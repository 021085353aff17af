package com.selvemex.mall

import io.flutter.embedding.android.FlutterActivity

/**
 * Plain Flutter host with no native overrides.
 */
class MainActivity : FlutterActivity() {

}
