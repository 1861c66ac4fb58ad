/*
 * Extension functions that send one log event to the plain Logger call and, when the receiver is a
 * CompositeLogger, also to the first FirebaseLogger and the first DatadogLogger among its loggers.
 * Each backend is looked up by type at call time, so a missing backend is skipped without error. A
 * plain Logger gets only the base error call, or nothing at all from the datapoint and custom-key
 * helpers. logApiError and logApiTimeout build on logError and then add records specific to each
 * backend.
 */
package com.raldevio.android.core.logging

import app.logging.CompositeLogger
import app.logging.Logger

/**
 * Formats only when arguments are given, so a message with no args passes through untouched and a
 * literal percent sign in it cannot make String.format throw.
 */
private fun formatMessage(message: String, vararg args: Any?): String =
    if (args.isNotEmpty()) message.format(*args) else message

fun Logger.logApiError(
    requestUrl: String,
    statusCode: Int,
    errorCode: Int,
    errorName: String,
    requestId: String,
) {
    val errorTag = "NAPIError"
    // This one instance goes both to logError and to the Firebase request-failure record below, so
    // both Firebase entries carry the same throwable; Datadog's request record gets its own
    // exception type instead.
    val throwable = FirebaseLogger.NAPIErrorException(errorName)
    // Example: ("/trips", 500, 42, "X", "abc") gives "Endpoint /trips returned status code 500
    // with error code 42 (x-request-id=abc)"; the argument order must match the %s %d %d %s
    // placeholders.
    logError(errorTag, throwable, "Endpoint %s returned status code %d with error code %d (x-request-id=%s)", requestUrl, statusCode, errorCode, requestId)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<FirebaseLogger>()?.firstOrNull()?.logRequestFailure(throwable, requestUrl, statusCode, errorCode, errorName, requestId)
    val datadogException = DatadogLogger.DataDogNAPIErrorException()
    (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()?.logRequestFailure(datadogException, requestUrl, statusCode, errorCode, errorName, requestId)
}

fun Logger.logApiTimeout(requestUrl: String, throwable: Throwable) {
    val errorTag = "NAPIError - Timeout"
    // logError has already recorded the throwable in Firebase and Datadog, so the next two lines
    // send it to each backend a second time, now with the request_url key.
    logError(errorTag, throwable, "Endpoint %s timed out", requestUrl)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<FirebaseLogger>()?.firstOrNull()?.recordException(throwable, mapOf("request_url" to requestUrl))
    (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()?.logException("Endpoint $requestUrl timed out", throwable, mapOf("request_url" to requestUrl))
}

fun Logger.logTicketTypeUndefinedRequirements(
    tripId: String,
    cartId: String,
    classId: String,
    className: String,
    fareId: String,
    fareName: String,
    operatorId: String,
    operatorName: String,
    ticketType: String,
) {
    // These properties go only to Datadog as a datapoint; neither the base logger nor Firebase
    // sees them, and a receiver that is not a CompositeLogger drops the event.
    val datadogProperties = mapOf(
        "trip_id" to tripId,
        "cart_id" to cartId,
        "trip_class_id" to classId,
        "trip_class_name" to className,
        "trip_fare_id" to fareId,
        "trip_fare_name" to fareName,
        "operator_id" to operatorId,
        "operator_name" to operatorName,
        "ticket_type" to ticketType
    )

    (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()?.setDatapointId("ticket_type_has_undefined_requirements", datadogProperties)
}

/**
 * The base logger's error call runs first, then Firebase and Datadog. Datadog receives the
 * formatted text plus the throwable's simple class name and its localized message, or an empty
 * string when that message is null.
 */
fun Logger.logError(tag: String, throwable: Throwable, message: String, vararg args: Any?) {
    error(tag, throwable, message, *args)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<FirebaseLogger>()?.firstOrNull()?.recordException(throwable)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()?.logException(formatMessage(message, *args), throwable, mapOf("throwable_class" to throwable::class.java.simpleName, "throwable_message" to (throwable.localizedMessage ?: "")))
}

/** The same, with the logger as the first argument, as most callers write it. */
@JvmName("logErrorWith")
fun logError(logger: Logger, tag: String, throwable: Throwable, message: String, vararg args: Any?) = logger.logError(tag, throwable, message, *args)

/**
 * Works like logError, but the caller's keys go to both backends in place of the throwable class
 * and message.
 */
fun Logger.logErrorWithKeys(tag: String, throwable: Throwable, keysMap: Map<String, String?>, message: String, vararg args: Any?) {
    error(tag, throwable, message, *args)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<FirebaseLogger>()?.firstOrNull()?.recordException(throwable, keysMap as Map<String, String>)
    (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()?.logException(formatMessage(message, *args), throwable, keysMap)
}

fun Logger.addCustomKeys(customKeys: Map<String, String>) {
    // Both backends are resolved once before the loop rather than once per key. Each entry is then
    // written to whichever of them exists.
    val firebaseLogger = (this as? CompositeLogger)?.loggers?.filterIsInstance<FirebaseLogger>()?.firstOrNull()
    val datadogLogger = (this as? CompositeLogger)?.loggers?.filterIsInstance<DatadogLogger>()?.firstOrNull()
    customKeys.forEach { (key, value) ->
        firebaseLogger?.putCustomKey(key, value)
        datadogLogger?.addCustomKey(key, value)
    }
}
