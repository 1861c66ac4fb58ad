/*
 * An Initializer that sends the items taken from MetricsCollector to CoreRepository as one
 * PerformanceDataDTO, on the injected scope.
 */
package events

import analytics.events.Initializer
import android.content.Context
import app.metrics.MetricsCollector
import app.repository.CoreRepository
import com.valrenix.payments.network.services.core.models.PerformanceDataDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Uploads the performance items collected so far as one batch (the SDK screens call it when they finish). */
internal class OcrViewModel(
    private val coreRepository: CoreRepository,
    private val metricsCollector: MetricsCollector,
    private val scope: CoroutineScope,
) : Initializer {
    override fun initialize(context: Context) {
        val batch = metricsCollector.drainEvents()
        // An empty batch sends nothing; the upload is launched, so initialize returns before it
        // finishes.
        if (batch.isNotEmpty()) scope.launch { coreRepository.sendPerformanceData(PerformanceDataDTO(batch)) }
    }
}
