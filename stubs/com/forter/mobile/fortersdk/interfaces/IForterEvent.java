// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the event interface the SDK's event classes implement.
package com.forter.mobile.fortersdk.interfaces;

import org.json.JSONObject;

public interface IForterEvent {
    long getTimestamp();

    String getEventType();

    JSONObject getEventDataJSON();

    JSONObject toJSON();
}
