/*
 * Adapts the Logger interface to Firebase Crashlytics. Each log call becomes one breadcrumb line
 * in the Crashlytics log, and the methods below record exceptions after setting custom keys.
 * Custom keys are set on the shared Crashlytics instance, so they also appear in later reports
 * until they are overwritten. As an SdkInitializer callback, it stores the session id it receives
 * as a custom key.
 */
package com.raldevio.android.core.logging

import android.content.Context
import application.ApplicationInterface
import app.logging.Logger
import app.money.getInstallSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import unnamed.SdkInitializer

class FirebaseLogger(context: Context, appInterface: ApplicationInterface) : Logger, SdkInitializer.InitCallback {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    init {
        // Runs once per instance, so every report from this process carries the install source
        // worked out from the SDK level.
        crashlytics.setCustomKey("installer_package_name", context.getInstallSource(appInterface.buildVersionSdk))
    }

    private fun format(message: String, vararg args: Any?): String = if (args.isNotEmpty()) message.format(*args) else message

    /**
     * Builds lines such as "E/[main][Api]timeout-java.io.IOException: reset" from the priority,
     * thread name, tag, message and the throwable's toString; no separator is placed between the
     * closing bracket and the message.
     */
    private fun logMessage(priority: String, tag: String, message: String, throwable: Throwable? = null) {
        crashlytics.log(
            StringBuilder().apply {
                append(priority)
                append("/[")
                append(Thread.currentThread().name)
                append("][")
                append(tag)
                append("]")
                append(message)
                throwable?.let {
                    append("-")
                    append(throwable)
                }
            }.toString()
        )
    }

    /**
     * Replaces the real stack trace with a single synthetic frame named after the error, with -1
     * as its line number, so a report shows the error name instead of the call site.
     */
    class NAPIErrorException(private val errorName: String) : Exception() {
        override fun getStackTrace(): Array<StackTraceElement> =
            arrayOf(
                StackTraceElement("NAPIError - $errorName", "", "NAPIError - $errorName", -1)
            )
    }

    override fun verbose(tag: String, message: String, vararg args: Any?) {
        logMessage("V", tag, format(message, *args))
    }

    override fun debug(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
        logMessage("D", tag, format(message, *args), throwable = throwable)
    }

    override fun debug(tag: String, message: String, vararg args: Any?) {
        logMessage("D", tag, format(message, *args))
    }

    override fun error(tag: String, message: String, vararg args: Any?) {
        logMessage("E", tag, format(message, *args))
    }

    override fun error(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
        logMessage("E", tag, format(message, *args), throwable = throwable)
    }

    override fun error(tag: String, throwable: Throwable) {
        logMessage("E", tag, "", throwable = throwable)
    }

    override fun info(tag: String, message: String, vararg args: Any?) {
        logMessage("I", tag, format(message, *args))
    }

    override fun warn(tag: String, message: String, vararg args: Any?) {
        logMessage("W", tag, format(message, *args))
    }

    fun logRequestFailure(
        throwable: Throwable,
        requestUrl: String,
        statusCode: Int,
        errorCode: Int,
        errorName: String,
        requestId: String
    ) {
        // These keys persist on the shared instance, so a later report that does not reset them
        // still carries the values from this failure.
        crashlytics.setCustomKey("request_url", requestUrl)
        crashlytics.setCustomKey("status_code", statusCode)
        crashlytics.setCustomKey("error_code", errorCode)
        crashlytics.setCustomKey("error_name", errorName)
        crashlytics.setCustomKey("request_id", requestId)
        crashlytics.recordException(throwable)
    }

    /**
     * Keys are set before the exception is recorded so that they are attached to this report; a
     * null map records the exception with the current keys only.
     */
    fun recordException(throwable: Throwable, customKeysMap: Map<String, String>? = null) {
        customKeysMap?.forEach { (key, value) ->
            crashlytics.setCustomKey(key, value)
        }
        crashlytics.recordException(throwable)
    }

    fun putCustomKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    /**
     * The id from the initializer is stored under datadog_rum_session_id, so Crashlytics reports
     * can be matched to that session.
     */
    override fun onResult(sessionId: String) {
        putCustomKey("datadog_rum_session_id", sessionId)
    }
}
