// Stand-in for Adyen 3DS2 SDK internals (com.adyen.threeds:adyen-3ds2; the served 2.2.8 has no internal.util):
// a string held as chars that destroy() overwrites; reading it afterwards throws AlreadyDestroyedException.
package com.adyen.threeds2.internal.util

class AlreadyDestroyedException : Exception("Already destroyed")

class DestroyableString(value: String) {
    private var chars: CharArray? = value.toCharArray()

    val value: String
        get() = String(chars ?: throw AlreadyDestroyedException())

    fun destroy() {
        chars?.fill('\u0000')
        chars = null
    }
}
