/*
 * Implements EventUploader by forwarding each batch body unchanged to CoreRepository; uploadEvents
 * suspends until coreRepository.uploadEvents returns, and any exception it throws propagates.
 */
package analytics.events

import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventsBodyDTO
import app.repository.CoreRepository

internal class EventsRepository(
    private val coreRepository: CoreRepository
) : EventUploader {
    override suspend fun uploadEvents(eventsRequest: EventsBodyDTO) {
        (eventsRequest.batch as List<EventDTO?>).mapNotNull { it?.event }.toString()
        coreRepository.uploadEvents(eventsRequest)
    }
}
