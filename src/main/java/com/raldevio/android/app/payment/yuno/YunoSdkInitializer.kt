/*
 * A single no-argument hook; as a fun interface, a lambda can implement it.
 */
package com.raldevio.android.app.payment.yuno

/** Starts the payments SDK before a checkout uses it (YunoModule.provideSdkInitializer builds it). */
fun interface YunoSdkInitializer {
    fun initialize()
}
