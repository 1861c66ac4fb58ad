/*
 * Two internal POST endpoints with JSON bodies; Response<Unit> means callers see only the status,
 * and a non-2xx reply is returned rather than thrown.
 */
package com.valrenix.payments.network.services.core

import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import com.valrenix.payments.network.services.core.models.PerformanceDataDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The SDK's core service: uploads performance data and event batches. */
internal interface CoreServices {
    @POST("v1/sdk/performance")
    suspend fun sendPerformanceData(@Body body: PerformanceDataDTO): Response<Unit>

    @POST("v1/sdk/events")
    suspend fun sendEvents(@Body body: EventsBodyDTO): Response<Unit>
}
