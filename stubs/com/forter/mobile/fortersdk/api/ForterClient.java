// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the SDK's internal client. It records the errors and events it is handed and sends none.
package com.forter.mobile.fortersdk.api;

import com.forter.mobile.fortersdk.interfaces.IForterEvent;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ForterClient {
    private static final ForterClient INSTANCE = new ForterClient();
    /** Errors reported, as "message: data". */
    public final List<String> errors = new ArrayList<>();
    /** Events handed to the network. */
    public final List<IForterEvent> sentEvents = new ArrayList<>();
    public String accountId;
    private ForterSDKConfiguration configuration;

    private ForterClient() {
    }

    public static ForterClient getInstance() {
        return INSTANCE;
    }

    public synchronized ForterSDKConfiguration getCurrentConfiguration() {
        return configuration;
    }

    public synchronized void setCurrentConfiguration(ForterSDKConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Valid once the SDK was initialised with a configuration. */
    public synchronized boolean hasValidState() {
        return configuration != null;
    }

    public int getNetworkQueueSize() {
        return 0;
    }

    public synchronized void sendEventToNetwork(IForterEvent event) {
        sentEvents.add(event);
    }

    public synchronized void sendError(String message) {
        errors.add(message);
    }

    public synchronized void sendError(String message, String data) {
        errors.add(message + ": " + data);
    }
}
