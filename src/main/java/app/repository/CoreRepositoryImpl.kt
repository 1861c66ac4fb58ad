/*
 * Sends performance data and event batches through the remote core data source and reduces each
 * reply to an ApiResult with no payload. Both methods map the reply the same way: a SUCCESS status
 * becomes success(Unit), and any other status becomes an error carrying the reply's message.
 */
package app.repository

import android.content.Context
import app.network.ApiResult
import datasource.CoreRemoteDataSource
import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import com.valrenix.payments.network.services.core.models.PerformanceDataDTO

internal class CoreRepositoryImpl(
    private val remoteDataSource: CoreRemoteDataSource,
    private val context: Context

) : CoreRepository {
    override suspend fun sendPerformanceData(body: PerformanceDataDTO): ApiResult<Unit> {
        val response = remoteDataSource.sendPerformanceData(body)
        return if (response.status == ApiResult.ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            // A null message is turned into an empty error string, so callers always get a
            // non-null message.
            ApiResult.error(response.message ?: "")
        }
    }

    override suspend fun sendEvents(body: EventsBodyDTO): ApiResult<Unit> {
        val response = remoteDataSource.sendEvents(body)
        return if (response.status == ApiResult.ResultStatus.SUCCESS) {
            ApiResult.success(Unit)
        } else {
            ApiResult.error(response.message ?: "")
        }
    }

}
