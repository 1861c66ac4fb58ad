/*
 * Holds a status and code pair, kept by @Keep through code shrinking.
 */
package com.valrenix.payments.network.socket

import androidx.annotation.Keep

@Keep
data class ReceiveMessage(
    val status: String,
    val code: String,
)
