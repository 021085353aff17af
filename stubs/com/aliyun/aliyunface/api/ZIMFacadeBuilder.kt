// Stand-in for the face verification SDK (com.aliyun.aliyunface): makes a facade for an activity.
package com.aliyun.aliyunface.api

import android.content.Context

object ZIMFacadeBuilder {
    @JvmStatic
    fun create(context: Context) = ZIMFacade(context)
}
