// Stand-in for the OAID SDK (com.bun.miitmdid): receives the identifier result.
package com.bun.miitmdid.interfaces

interface IIdentifierListener {
    fun OnSupport(isSupport: Boolean, supplier: IdSupplier?)
}
