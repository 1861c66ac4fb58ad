/*
 * Runs requests on a scheduled thread pool, tracks how many are still in flight, and retries
 * failed ones after one second. submit raises the pending count and queues performRequest.
 * performRequest opens the connection, lets TimeoutConfigurer set the timeout, writes any POST
 * body, wraps the response in a ResponseResult and hands it to the request's listener. IO or
 * response failures go to handleFailure, which either reschedules performRequest on the same
 * executor or, once the retry limit is passed, reports the failure. The pending count drops
 * exactly once per submitted request, on success, on final failure or on a scheduling error. It is
 * never touched by retries.
 */
package unnamed;

import android.text.TextUtils;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

public final class RequestDispatcher {
    /**
     * Replaced on every refreshConfiguration call, including each time TimeoutConfigurer runs, so
     * retry limits follow the latest client configuration.
     */
    ForterSDKConfiguration configuration;

    private final ScheduledExecutorService executor;
    /**
     * Counts requests that are submitted but not yet finally resolved.
     */
    public final AtomicInteger pendingRequests;

    private final HttpClient httpClient;

    private static void notifyResponse(Request request, ResponseResult result) {
        INetworkResponseListener callback = request.listener;
        if (callback != null) {
            callback.onResponse(request, result);
        }
    }

    /**
     * Returns false when the client has no configuration yet; the field is then left null.
     */
    final boolean refreshConfiguration() {
        ForterClient forterClient = ForterClient.getInstance();
        ForterSDKConfiguration current = forterClient.getCurrentConfiguration();
        this.configuration = current;
        return current != null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    RequestDispatcher() {
        this.configuration = null;
        this.pendingRequests = new AtomicInteger(0);
        this.httpClient = new HttpClient(new ConnectionFactory());
        // Uses the configured pool size only when a configuration exists and the size is positive;
        // otherwise the pool has one thread.
        this.executor = Executors.newScheduledThreadPool((!refreshConfiguration() || this.configuration.getNetworkExecutorThreadPoolSize() <= 0) ? 1 : this.configuration.getNetworkExecutorThreadPoolSize());
    }

    /**
     * The count is raised before queueing, so a request that finishes quickly can't decrement
     * first. If the submit throws, false is returned without lowering the count.
     */
    public final boolean submit(final Request request) {
        try {
            this.pendingRequests.incrementAndGet();
            this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    RequestDispatcher.performRequest(RequestDispatcher.this, request);
                }
            });
            return true;
        } catch (Exception e) {
            ForterLogger.logError();
            return false;
        }
    }

    // Sends the request, writes a POST body if there is one and reports the result; IO failures go to the retry logic.
    static void performRequest(RequestDispatcher dispatcher, Request request) {
        HttpClient.RawResponse rawResponse = null;
        if (request == null) {
            closeQuietly(null);
            return;
        }
        try {
            RequestConfigurer configurer = new TimeoutConfigurer(dispatcher, request);
            // ordinalMap sends POST (index 1) to case 1 and GET (index 0, value 2) to the default
            // branch.
            switch (RequestTypeMap.ordinalMap[request.method - 1]) {
                case 1:
                    String url = request.url;
                    Map headers = request.params;
                    HttpClient httpClient = dispatcher.httpClient;
                    HttpURLConnection connection = httpClient.connectionFactory.openConnection(url);
                    ConnectionFactory.applyHeaders(connection, headers);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    ForterSDKConfiguration currentConfiguration = ForterClient.getInstance().getCurrentConfiguration();
                    // Gzip length is unknown in advance, so chunked streaming is turned on; a
                    // chunk length of 0 lets HttpURLConnection pick its default size.
                    if (currentConfiguration != null && currentConfiguration.isGZIPEnabled()) {
                        connection.setRequestProperty("Content-Encoding", "gzip");
                        connection.setChunkedStreamingMode(0);
                    }
                    // Must run before getOutputStream, which opens the connection, after which
                    // timeouts and headers can no longer be set.
                    configurer.configure(connection);
                    // Checks the header as set on the connection rather than the configuration
                    // flag, so the stream choice follows the header that was actually applied.
                    OutputStream stream = TextUtils.equals("gzip", connection.getRequestProperty("Content-Encoding")) ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream();
                    rawResponse = new HttpClient.ConnectionOutput(connection, stream);
                    break;
                default:
                    rawResponse = dispatcher.httpClient.execute(request.url, request.params, configurer);
                    break;
            }
            if (request instanceof PostRequest) {
                PostRequest postRequest = (PostRequest) request;
                if (postRequest.body != null) {
                    Writer writer = null;
                    try {
                        // Closing the writer in finally also closes the output stream, which
                        // finishes the gzip trailer before the response code is read below.
                        writer = new BufferedWriter(new OutputStreamWriter(rawResponse.outputStream, Charset.forName("UTF-8")));
                        writer.write(postRequest.body);
                        ForterLogger.logRequest();
                    } finally {
                        closeQuietly(writer);
                    }
                }
            }
            notifyResponse(request, new ResponseResult(rawResponse));
            // Decremented only after the listener has been called.
            dispatcher.pendingRequests.decrementAndGet();
            Objects.toString(dispatcher.pendingRequests);
            ForterLogger.logResponse();
        } catch (HttpClient.ResponseException e) {
            ForterLogger.logRequest();
            dispatcher.handleFailure(request, e);
        } catch (IOException e2) {
            ForterLogger.logRequest();
            dispatcher.handleFailure(request, e2);
        } finally {
            // Runs on every path, including failures, so the connection wrapper is released before
            // any retry is scheduled.
            closeQuietly(rawResponse);
        }
    }

    private void handleFailure(final Request request, IOException exc) {
        try {
            // getAndIncrement compares the count from before this failure. With a limit of 2,
            // failures seen at counts 0, 1 and 2 are rescheduled, and the failure seen at count 3
            // is final, so the request is tried at most four times.
            if (request.retryCount.getAndIncrement() > this.configuration.getNetworkMaxRetries()) {
                // A response error keeps the server's status code and body. Any other IOException
                // becomes status 999 with a fixed message.
                notifyResponse(request, exc instanceof HttpClient.ResponseException ? new ResponseResult(((HttpClient.ResponseException) exc).statusCode, ((HttpClient.ResponseException) exc).body) : new ResponseResult(999, "IOException -> can not parse result"));
                this.pendingRequests.decrementAndGet();
                return;
            }
            // Fixed one-second delay; the wait for each connection still grows through
            // TimeoutConfigurer's backoff on the rescheduled attempt.
            this.executor.schedule(new Runnable() {
                @Override
                public final void run() {
                    RequestDispatcher.performRequest(RequestDispatcher.this, request);
                }
            }, 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ForterLogger.logError();
            // The request is dropped here, so the count must still be lowered to keep the total
            // balanced.
            this.pendingRequests.decrementAndGet();
        }
    }
}
