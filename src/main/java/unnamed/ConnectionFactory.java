package unnamed;

import com.forter.mobile.fortersdk.api.ForterClient;
import com.forter.mobile.fortersdk.models.ForterSDKConfiguration;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

/**
 * Creates HTTP connections for Forter requests.
 */
public final class ConnectionFactory {
    private int timeoutMillis = 15000;

    /**
     * Applies header map to a connection.
     *
     * @param httpURLConnection target connection
     * @param map               header values
     * @return true if headers were applied
     */
    static boolean applyHeaders(HttpURLConnection httpURLConnection, Map map) {
        // A null map applies nothing and reports false.
        if (map == null) {
            return false;
        }

        try {
            // Keys and values must be Strings; any other type raises ClassCastException, which is
            // logged and returns false, possibly after some headers were already set.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            return true;
        } catch (Exception e) {
            ForterLogger.logError();
            return false;
        }
    }

    public ConnectionFactory() {
        ForterSDKConfiguration currentConfiguration = ForterClient.getInstance().getCurrentConfiguration();
        // Without a configuration the connect timeout stays at 15000 ms.
        if (currentConfiguration != null) {
            timeoutMillis = currentConfiguration.getNetworkInitialSocketTimeout();
        }
    }

    /**
     * Opens a configured HTTP connection for a target URL.
     *
     * @param url request URL
     * @return configured connection
     * @throws IOException connection setup failure
     */
    final HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection   = (HttpURLConnection) new URL(url).openConnection();
        // Only the connect timeout comes from configuration; the read timeout is always 20000 ms.
        httpURLConnection.setConnectTimeout(timeoutMillis);
        httpURLConnection.setReadTimeout(20000);
        httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        httpURLConnection.setDoInput(true);
        return httpURLConnection;
    }
}
