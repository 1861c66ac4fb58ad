/*
 * Sends one request through an HttpURLConnection from the connection factory and returns the
 * connection with its response stream for the dispatcher to read and close. An error status
 * becomes a ResponseException carrying status and body, raised after the connection is released.
 * RawResponse pairs a connection with its streams and owns their cleanup, and ConnectionOutput is
 * the same holder carrying only an output stream.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Opens the connections of the request dispatcher and hands back what they return.
 */
final class HttpClient {
    final ConnectionFactory connectionFactory;

    HttpClient(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    /** A plain request: sends it and keeps the connection and its response stream. */
    RawResponse execute(String url, Map params, RequestConfigurer configurer) throws IOException {
        HttpURLConnection connection = connectionFactory.openConnection(url);
        // Headers from params and the configurer's settings must all be applied before
        // getResponseCode sends the request, since HttpURLConnection rejects request properties
        // once connected.
        ConnectionFactory.applyHeaders(connection, params);
        configurer.configure(connection);
        int status = connection.getResponseCode();
        // Every status from 400 up is an error, e.g. 404 or 503; 2xx and 3xx both go on to the
        // success path.
        if (status >= 400) {
            // ResponseResult is built before the disconnect, since the connection is the only
            // source it has for statusCode and body.
            ResponseResult result = new ResponseResult(new RawResponse(connection, null, null));
            connection.disconnect();
            // The message reads like "HTTP 404", and callers take status and body from the
            // exception's fields.
            throw new ResponseException(result.statusCode, result.body);
        }
        // The caller owns the returned RawResponse and must close it to release the stream and the
        // connection.
        return new RawResponse(connection, connection.getInputStream(), null);
    }

    static InputStream getErrorStream(HttpURLConnection connection) {
        // HttpURLConnection returns null here when there is no error body.
        return connection.getErrorStream();
    }

    static class RawResponse implements Closeable {
        final HttpURLConnection connection;
        final InputStream inputStream;
        final OutputStream outputStream;

        RawResponse(HttpURLConnection connection, InputStream inputStream, OutputStream outputStream) {
            this.connection = connection;
            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }

        @Override
        public void close() {
            RequestDispatcher.closeQuietly(inputStream);
            connection.disconnect();
        }
    }

    /** A POST whose body is still to be written; its response is read once the body is closed. */
    static final class ConnectionOutput extends RawResponse {
        ConnectionOutput(HttpURLConnection connection, OutputStream outputStream) {
            super(connection, null, outputStream);
        }
    }

    /**
     * Because it extends IOException, it travels through the same throws clauses as network
     * failures while keeping statusCode and body.
     */
    static final class ResponseException extends IOException {
        final int statusCode;
        final String body;

        ResponseException(int statusCode, String body) {
            super("HTTP " + statusCode);
            this.statusCode = statusCode;
            this.body = body;
        }
    }
}
