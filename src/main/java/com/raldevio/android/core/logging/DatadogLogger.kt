/*
 * Adapts the Logger interface to Datadog Logs. Until initialize runs, the Datadog logger is null:
 * log calls do nothing and custom keys are buffered in savedContext. initialize enables Logs,
 * builds the logger and replays the buffered keys as attributes on both the Datadog logger and the
 * global RUM monitor. Through the Logger interface only verbose reaches Datadog, because every
 * other level goes to logMessage, which does nothing. The extra methods send entries carrying maps
 * of custom keys.
 */
package com.raldevio.android.core.logging

import android.util.Log
import app.logging.Logger
import com.datadog.android.log.Logger as LogsLogger
import com.datadog.android.log.Logs as LogsInitializer
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.rum.GlobalRumMonitor as NativeLogger

class DatadogLogger : Logger {
    /**
     * Null until initialize runs; every use goes through a safe call, so calls made earlier are
     * silently skipped.
     */
    private var logger: LogsLogger? = null
    /**
     * Holds keys added before initialize, where a repeated key keeps its last value; initialize
     * empties it after the replay.
     */
    private val savedContext = mutableMapOf<String, String>()

    /**
     * Formats only when arguments are given, so a message with a literal percent sign and no
     * arguments is passed through untouched.
     */
    private fun format(message: String, vararg args: Any?): String = if (args.isNotEmpty()) message.format(*args) else message

    private fun logMessage(level: Int, tag: String, message: String, throwable: Throwable? = null) {
        // no op
    }

    private fun logNative(tag: String, message: String) {
        logger?.addAttribute(tag, message)
        NativeLogger.get().addAttribute(tag, message)
    }

    override fun verbose(tag: String, message: String, vararg args: Any?) {
        logger?.log(Log.VERBOSE, format(message, *args))
    }

    override fun debug(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
        logMessage(Log.DEBUG, tag, format(message, *args), throwable)
    }

    override fun debug(tag: String, message: String, vararg args: Any?) {
        logMessage(Log.DEBUG, tag, format(message, *args))
    }

    override fun error(tag: String, message: String, vararg args: Any?) {
        logMessage(Log.ERROR, tag, format(message, *args))
    }

    override fun error(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
        logMessage(Log.ERROR, tag, format(message, *args), throwable)
    }

    override fun error(tag: String, throwable: Throwable) {
        logMessage(Log.ERROR, tag, "", throwable)
    }

    override fun info(tag: String, message: String, vararg args: Any?) {
        logMessage(Log.INFO, tag, format(message, *args))
    }

    override fun warn(tag: String, message: String, vararg args: Any?) {
        logMessage(Log.WARN, tag, format(message, *args))
    }

    fun setDatapointId(id: String, customKeysMap: Map<String, Any?>) {
        // Copies the map so the caller's map is not changed; a datapoint_id key already in it is
        // overwritten by the given id.
        val customKeys = customKeysMap.toMutableMap()
        customKeys["datapoint_id"] = id
        logger?.i("", null, customKeys)
    }

    fun logRequestFailure(
        throwable: Throwable,
        requestUrl: String,
        statusCode: Int,
        errorCode: Int,
        errorName: String,
        requestId: String
    ) {
        val customKeys = mapOf(
            "request_url" to requestUrl,
            "status_code" to statusCode,
            "error_code" to errorCode,
            "error_name" to errorName,
            "request_id" to requestId
        )
        // localizedMessage can be null, in which case the entry is sent with an empty message.
        logger?.e(throwable.localizedMessage.orEmpty(), throwable, customKeys)
    }

    fun logException(message: String, throwable: Throwable, customKeysMap: Map<String, Any?>) {
        logger?.e(message, throwable, customKeysMap)
    }

    /**
     * After initialize, keys go straight to both loggers; before it, they wait in savedContext for
     * the replay.
     */
    fun addCustomKey(key: String, value: String) {
        logger?.let {
            logNative(key, value)
        } ?: run {
            savedContext[key] = value
        }
    }

    fun initialize() {
        LogsInitializer.enable(
            LogsConfiguration.Builder().build()
        )
        val logger = LogsLogger.Builder()
            .setNetworkInfoEnabled(true)
            .setLogcatLogsEnabled(false)
            .setName("Android App")
            .setRemoteLogThreshold(Log.INFO)
            .build()
        // The field is set before the buffered keys are replayed, so logNative sends them to both
        // loggers.
        this.logger = logger
        savedContext.forEach { (tag, value) -> logNative(tag, value) }
        // Clearing ensures that a later initialize call does not replay the same keys again.
        savedContext.clear()
    }

    class DataDogNAPIErrorException : Exception()
}
