/*
 * Wraps a required, non-null list of performance items under the JSON key batch.
 */
package com.valrenix.payments.network.services.core.models

import com.google.gson.annotations.SerializedName
import app.metrics.PerformanceBatchItem

data class PerformanceDataDTO(
    @SerializedName("batch") val batch: List<PerformanceBatchItem>
)
