// Stand-in for the OAID SDK (com.bun.miitmdid), a device identifier service. It reports an OAID
// made for this process, as no device identifier service is at hand.
package com.bun.miitmdid.core

import android.content.Context

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

import java.util.UUID

object MdidSdkHelper {
    private val processOaid = UUID.randomUUID().toString()

    @JvmStatic
    fun InitSdk(context: Context, isLogOn: Boolean, listener: IIdentifierListener) {
        listener.OnSupport(true, object : IdSupplier {
            override val oaid = processOaid
        })
    }
}
