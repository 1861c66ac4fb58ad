/*
 * A Throwable carrying a fixed message for an unexpected sign-in credential type.
 */
package com.raldevio.android.app.managers

class UnrecognizedCredentialsException : Throwable("Unexpected type of credential for sign in")
