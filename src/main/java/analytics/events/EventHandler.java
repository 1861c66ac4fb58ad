/*
 * Contract for a component initialized with a Context that then handles or retries EventDTO
 * events.
 */
package analytics.events;

import android.content.Context;

import com.valrenix.payments.network.services.core.models.EventDTO;

public interface EventHandler {

	void initialize(Context context);

	void handleEvent(EventDTO event, Context context);

	void retryEvent(EventDTO event, Context context);
}
