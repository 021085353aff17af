// Stand-in for the OAID SDK (com.bun.miitmdid): the identifiers it found.
package com.bun.miitmdid.interfaces

interface IdSupplier {
    val oaid: String?
}
