/*
 * Adds nothing to the Fluwx entry activity, so all behavior is inherited.
 */
package com.selvemex.mall.wxapi

import com.jarvan.fluwx.wxapi.FluwxWXEntryActivity

class WXEntryActivity : FluwxWXEntryActivity()
