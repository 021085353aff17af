// Stand-in for Fluwx (com.jarvan.fluwx), the Flutter WeChat plugin, a sign-in and share service:
// its callback activity takes WeChat's intent and finishes, with no WeChat to answer.
package com.jarvan.fluwx.wxapi

import android.app.Activity
import android.os.Bundle

open class FluwxWXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
