/*
 * An internal contract for posting SDK telemetry, with each call returning an ApiResult.
 */
package app.repository

import app.network.ApiResult
import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import com.valrenix.payments.network.services.core.models.PerformanceDataDTO

/** Sends the SDK's own events and performance data (CoreRepositoryImpl implements it). */
internal interface CoreRepository {
    suspend fun sendPerformanceData(body: PerformanceDataDTO): ApiResult<Unit>

    suspend fun sendEvents(body: EventsBodyDTO): ApiResult<Unit>

    /**
     * A default that calls sendEvents, so implementers need not write it and both names post the
     * same body.
     */
    suspend fun uploadEvents(body: EventsBodyDTO): ApiResult<Unit> = sendEvents(body)
}
