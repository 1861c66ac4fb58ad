/*
 * Decodes a stored NDK crash JSON string into an AppStateManager through AppStateManager.fromJson.
 * A JsonParseException or IllegalStateException is logged at ERROR level, with the raw input, to
 * the maintainer and telemetry targets, and null is returned in place of a model.
 */
package app.telemetry

import app.upload.Decoder
import com.google.gson.JsonParseException
import java.util.Locale

/**
 * This class is used to deserialize the NDK crash model [AppStateManager]
 */
class NdkCrashDeserializer(
    private val internalLogger: InternalLogger
) : Decoder<AppStateManager> {

    override fun decode(model: Any): AppStateManager? {
        // The cast needs a String model; any other type throws ClassCastException here and does
        // not return null.
        return deserialize(model as String)
    }

    fun deserialize(model: String): AppStateManager? {
        try {
            // Returns at once when parsing succeeds; the catches below run only on the two listed
            // exception types.
            return AppStateManager.fromJson(model)
        } catch (e: JsonParseException) {
            internalLogger.log(
                level = InternalLogger.Level.ERROR,
                targets = listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                messageBuilder = { String.format(Locale.US, INVALID_JSON_FORMAT, model) },
                throwable = e
            )
        } catch (e: IllegalStateException) {
            internalLogger.log(
                level = InternalLogger.Level.ERROR,
                targets = listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                messageBuilder = { String.format(Locale.US, INVALID_JSON_FORMAT, model) },
                throwable = e
            )
        }
        // Reached only after one of the two caught exceptions has been logged.
        return null
    }

    companion object {
        /**
         * The %s takes the whole raw input, so the logged message includes the full crash JSON.
         */
        private const val INVALID_JSON_FORMAT = "Error while trying to deserialize the NDK Crash info: %s"
    }
}
