/*
 * Describes one event in a performance batch, with each property mapped by Gson's SerializedName
 * to a snake_case JSON key. Only type and payload are required; the rest default to null, or to
 * false for the dynamic SDK flag.
 */
package app.metrics

import com.google.gson.annotations.SerializedName
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO

/**
 * The JSON keys do not always echo the property names: timestampFormatted is written as
 * original_created_at and isDynamicSdk as dynamic_sdk.
 */
data class PerformanceBatchItem(
    @SerializedName("type")
    val type: String,
    @SerializedName("payload")
    private val payload: Any,
    @SerializedName("performance_step")
    val performanceStep: PerformanceStep? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
    @SerializedName("original_created_at")
    private val timestampFormatted: String? = null,
    @SerializedName("metadata")
    private val metadata: EventMetaDataDTO? = null,
    @SerializedName("checkout_session")
    private val checkoutSession: String? = null,
    @SerializedName("customer_session")
    private val customerSession: String? = null,
    @SerializedName("sdk_version")
    private val sdkVersion: String? = null,
    @SerializedName("environment")
    private val environment: String? = null,
    @SerializedName("device_id")
    private val deviceId: String? = null,
    @SerializedName("dynamic_sdk")
    private val isDynamicSdk: Boolean = false,
)
