// Stand-in for Adyen Checkout v5 checkout-core (com.adyen.checkout:checkout-core:5.20.0, not served):
// the SDK logger and log levels that the served ui-core calls; this logger logs nothing.
package com.adyen.checkout.core

enum class AdyenLogLevel { VERBOSE, DEBUG, INFO, NONE }

interface AdyenLogger {
    fun shouldLog(level: AdyenLogLevel): Boolean
    fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?)

    companion object {
        val logger: AdyenLogger = object : AdyenLogger {
            override fun shouldLog(level: AdyenLogLevel) = false
            override fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?) {}
        }

        // Ignores the level, where Adyen's logger starts logging from it.
        fun setInitialLogLevel(level: AdyenLogLevel) {}
    }
}
