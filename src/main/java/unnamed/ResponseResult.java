/*
 * Holds the status code and body text that the dispatcher passes to request listeners. It is
 * filled either directly for failures or by reading a raw response. In the reading path, the
 * response's input stream is used when present, and the connection's error stream otherwise. Any
 * IOException while reading becomes status -1 with an explanatory body.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class ResponseResult {
    String body;
    int statusCode;

    ResponseResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Only the error stream opened here is closed here. The raw response itself is closed by the
     * dispatcher afterwards.
     */
    ResponseResult(HttpClient.RawResponse response) {
        InputStream errorStream = null;
        try {
            HttpURLConnection connection = response.connection;
            this.statusCode = connection.getResponseCode();
            InputStream inputStream = response.inputStream;
            BufferedReader reader;
            if (inputStream != null) {
                reader = StreamUtils.openUtf8Reader(inputStream);
            } else {
                // No response stream: read the error stream instead
                errorStream = HttpClient.getErrorStream(connection);
                reader = StreamUtils.openUtf8Reader(errorStream);
            }
            // Reads the whole body as UTF-8 text before returning, so the result no longer depends
            // on the connection.
            this.body = StreamUtils.readAll(reader);
        } catch (IOException e) {
            this.statusCode = -1;
            this.body = "Could not read response body for rejected message: " + e.toString();
        } finally {
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
