/*
 * Models telemetry as a sealed hierarchy: a data-less Disabled singleton, metric events, simple or
 * detailed error events, a configuration snapshot, and abstract property and flag events. The
 * constructors of MetricEvent, Configuration2 and both error events are internal, so only code in
 * the same module can create them. MetricEvent and Configuration2 define value equality by hand,
 * while error events keep identity equality. Because the hierarchy is sealed, a `when` over it can
 * be exhaustive.
 */
package app.telemetry2

sealed class TelemetryEvent {

    /**
     * A single shared instance with no data, so `is Disabled` and `== Disabled` give the same
     * answer.
     */
    object Disabled : TelemetryEvent()

    class MetricEvent internal constructor(
        val message: String,
        val additionalProperties: Map<String, Any?>?
    ) : TelemetryEvent() {

        /**
         * Two metrics are equal when the messages match and the maps are equal by content, so a
         * null map equals only another null map.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MetricEvent) return false

            if (message != other.message) return false
            if (additionalProperties != other.additionalProperties) return false

            return true
        }

        override fun hashCode(): Int {
            var result = message.hashCode()
            // A null map adds 0, which keeps the hash consistent with equals: for a message hash h
            // and no map, the result is 31 * h.
            result = 31 * result + (additionalProperties?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Metric(message=$message, additionalProperties=$additionalProperties)"
        }
    }

    /**
     * Error events do not override equals or hashCode, so two events with identical fields compare
     * unequal unless they are the same instance.
     */
    sealed class ErrorEvent(
        val message: String,
        val additionalProperties: Map<String, Any?>?
    ) : TelemetryEvent() {

        class SimpleErrorEvent internal constructor(
            message: String,
            additionalProperties: Map<String, Any?>?
        ) : ErrorEvent(message, additionalProperties)

        /**
         * Every extra field defaults to null, so only a message is required.
         */
        class DetailedErrorEvent internal constructor(
            message: String,
            additionalProperties: Map<String, Any?>? = null,
            val cause: Throwable? = null,
            val source: String? = null,
            val stackTrace: String? = null
        ) : ErrorEvent(
            message,
            additionalProperties
        )
    }

    /**
     * Equality and hashing cover all six fields, so two snapshots match only when every setting is
     * the same.
     */
    class Configuration2 internal constructor(
        val trackErrors: Boolean,
        val batchSize: Long,
        val batchUploadFrequency: Long,
        val useProxy: Boolean,
        val useLocalEncryption: Boolean,
        val batchProcessingLevel: Int
    ) : TelemetryEvent() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Configuration2) return false

            if (trackErrors != other.trackErrors) return false
            if (batchSize != other.batchSize) return false
            if (batchUploadFrequency != other.batchUploadFrequency) return false
            if (useProxy != other.useProxy) return false
            if (useLocalEncryption != other.useLocalEncryption) return false
            if (batchProcessingLevel != other.batchProcessingLevel) return false

            return true
        }

        override fun hashCode(): Int {
            var result = trackErrors.hashCode()
            result = 31 * result + batchSize.hashCode()
            result = 31 * result + batchUploadFrequency.hashCode()
            result = 31 * result + useProxy.hashCode()
            result = 31 * result + useLocalEncryption.hashCode()
            result = 31 * result + batchProcessingLevel.hashCode()
            return result
        }

        override fun toString(): String {
            // Fields are printed in constructor order.
            return "Configuration" +
                    "(" +
                    "trackErrors=$trackErrors, " +
                    "batchSize=$batchSize, " +
                    "batchUploadFrequency=$batchUploadFrequency, " +
                    "useProxy=$useProxy, " +
                    "useLocalEncryption=$useLocalEncryption, " +
                    "batchProcessingLevel=$batchProcessingLevel" +
                    ")"
        }
    }

    /**
     * Each concrete subclass must supply its own property map, which may be null.
     */
    sealed class PropertiesEvent : TelemetryEvent() {

        abstract val additionalProperties: Map<String, Any?>?

        sealed class FlagsEvent : PropertiesEvent() {
            // Flag events add three Boolean values that every concrete subclass must provide.
            abstract val isEncrypted: Boolean
            abstract val isLoggingEnabled: Boolean
            abstract val message: Boolean
        }
    }
}
