/*
 * Contract for sending or queueing EventDTO events, where sending also takes a CheckoutModel, plus
 * storage for a session id.
 */
package analytics.events;

import android.content.Context;

import app.model3.CheckoutModel;

import com.valrenix.payments.network.services.core.models.EventDTO;

public interface EventTransport {

	void sendEvent(EventDTO event, Context context, CheckoutModel checkoutModel);

	void queueEvent(EventDTO event, Context context);

	void setSessionId(String sessionId);

	String getSessionId();
}
