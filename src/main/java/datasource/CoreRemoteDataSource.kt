package datasource

import com.valrenix.payments.network.services.core.CoreServices
import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import com.valrenix.payments.network.services.core.models.PerformanceDataDTO

/** Sends the SDK's performance data and event batches; each call's outcome comes back as an ApiResult. */
internal class CoreRemoteDataSource(private val services: CoreServices) : RemoteDataSourceBase() {
    suspend fun sendPerformanceData(body: PerformanceDataDTO) = safeCall { services.sendPerformanceData(body) }

    suspend fun sendEvents(body: EventsBodyDTO) = safeCall { services.sendEvents(body) }
}
