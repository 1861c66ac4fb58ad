/*
 * Holds a single code value, kept by @Keep through code shrinking.
 */
package com.valrenix.payments.network.socket

import androidx.annotation.Keep

@Keep
data class SendMessage(
    val code: String,
    )
