/*
 * Java view of a Kotlin suspend upload that takes a Continuation and returns an Object.
 */
package analytics.events;

import com.valrenix.payments.network.services.core.models.EventsBodyDTO;

import kotlin.coroutines.Continuation;

public interface EventUploader {

	Object uploadEvents(EventsBodyDTO eventsBody, Continuation continuation);

}
