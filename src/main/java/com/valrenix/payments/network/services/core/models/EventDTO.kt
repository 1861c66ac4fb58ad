/*
 * Gson model for an event record whose properties map to snake_case JSON keys. It carries session
 * and device identifiers, nested headers, params and metadata objects, and step and error details.
 * Every field is nullable with a null default, so a missing key decodes to null and a caller names
 * only the fields it sets. The nested Builder holds the same values as its own constructor
 * properties.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes private properties through reflection on their backing fields, so they
 * still appear in the JSON, but Kotlin code outside the class can read only the public ones, such
 * as event, level, params and the error fields.
 */
data class EventDTO(
    @SerializedName("application_name") private val applicationName: String? = null,
    @SerializedName("checkout_session") val checkoutSession: String? = null,
    @SerializedName("customer_session") val customerSession: String? = null,
    @SerializedName("client_app_name") private val clientAppName: String? = null,
    @SerializedName("device_id") private val deviceId: String? = null,
    @SerializedName("environment") private val environment: String? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("headers") val headers: HeadersDTO? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("original_created_at") private val originalCreatedAt: String? = null,
    @SerializedName("params") val params: ParamsDTO? = null,
    @SerializedName("platform") private val platform: String? = null,
    @SerializedName("sdk_version") private val sdkVersion: String? = null,
    @SerializedName("type") private val type: String? = null,
    @SerializedName("metadata") val metadata: EventMetaDataDTO? = null,
    @SerializedName("step_name") val stepName: String? = null,
    @SerializedName("step_function") val stepFunction: String? = null,
    @SerializedName("step_location") val stepLocation: String? = null,
    @SerializedName("stack_trace") val stackTrace: String? = null,
    @SerializedName("error_origin") val errorOrigin: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null,
) {
    // Session, device and payload values are read-only here, while type, level, step and error
    // values are var properties that only code inside Builder can reassign, since all of them are
    // private; the generated data class copy still lets any caller derive a new Builder with
    // changed values.
    data class Builder(
        private val applicationName: String? = null,
        private val checkoutSession: String? = null,
        private val customerSession: String? = null,
        private val clientAppName: String? = null,
        private val deviceId: String? = null,
        private val environment: String? = null,
        private val event: String? = null,
        private val headers: HeadersDTO? = null,
        private val originalCreatedAt: String? = null,
        private val params: ParamsDTO? = null,
        private val platform: String? = null,
        private val sdkVersion: String? = null,
        private val metadata: EventMetaDataDTO? = null,
        private var type: String? = null,
        private var level: String? = null,
        private var stepName: String? = null,
        private var stepFunction: String? = null,
        private var stepLocation: String? = null,
        private var stackTrace: String? = null,
        private var errorMessage: String? = null,
        private var errorOrigin: String? = null,
    )

}
