package unnamed;

import java.net.HttpURLConnection;

/**
 * Applies transport configuration for HTTP connections.
 */
public interface RequestConfigurer {
    /**
     * Applies configuration values on a connection.
     *
     * @param httpURLConnection connection to configure
     */
    void configure(HttpURLConnection httpURLConnection);
}
