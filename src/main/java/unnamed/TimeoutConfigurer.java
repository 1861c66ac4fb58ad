/*
 * Sets a connection's connect timeout from the current configuration and the request's retry
 * count, growing it after each retry.
 */
package unnamed;

import java.net.HttpURLConnection;

final class TimeoutConfigurer implements RequestConfigurer {
    final RequestDispatcher dispatcher;
    final Request request;

    TimeoutConfigurer(RequestDispatcher networkManager, Request request) {
        this.dispatcher = networkManager;
        this.request = request;
    }

    @Override
    public final void configure(HttpURLConnection connection) {
        RequestDispatcher requestDispatcher = this.dispatcher;
        Request request = this.request;
        requestDispatcher.refreshConfiguration();
        // Example: with an initial timeout of 10000 and a multiplier of 0.5, the first attempt
        // uses 10000, the first retry 15000 and the second retry 22500. Each step adds multiplier
        // times the previous value.
        float backoffMultiplier = requestDispatcher.configuration.getNetworkTimeoutBackoffMultiplier();
        int initialSocketTimeout = requestDispatcher.configuration.getNetworkInitialSocketTimeout();
        int retries = request.retryCount.get();
        float timeout = request.socketTimeout;
        if (retries == 0) {
            timeout = initialSocketTimeout;
        } else if (retries > 0) {
            timeout += backoffMultiplier * timeout;
        }
        // Stored on the request so the next retry grows from this value.
        request.socketTimeout = timeout;
        connection.setConnectTimeout(Math.round(timeout));
        // Only logs. Stopping retries is done by the dispatcher's handleFailure.
        if (retries > requestDispatcher.configuration.getNetworkMaxRetries()) {
            ForterLogger.logWarning();
        }
    }
}
