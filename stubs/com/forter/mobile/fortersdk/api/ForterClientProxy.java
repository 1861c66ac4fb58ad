// Stand-in for the Forter fraud SDK (com.forter.mobile:fortersdk, not served):
// the proxy that reports errors to ForterClient.
package com.forter.mobile.fortersdk.api;

public final class ForterClientProxy {
    private static final ForterClientProxy INSTANCE = new ForterClientProxy();

    private ForterClientProxy() {
    }

    public static ForterClientProxy getInstance() {
        return INSTANCE;
    }

    public void sendError(String message) {
        ForterClient.getInstance().sendError(message);
    }

    public void sendError(String message, String data) {
        ForterClient.getInstance().sendError(message, data);
    }
}
