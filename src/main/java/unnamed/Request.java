/*
 * Base request state shared by the dispatcher and the timeout configurer: method, url, listener,
 * header params, retry count and the last socket timeout. The method constants are numbered from
 * 1, and the dispatcher uses method - 1 to index RequestTypeMap.ordinalMap.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Request {
    /**
     * Atomic because the dispatcher's retry check reads it and increments it in a single step.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Starts at 0 and is overwritten by TimeoutConfigurer on each attempt, so it is the base for
     * the next backoff step.
     */
    public float socketTimeout = 0.0f;
    public INetworkResponseListener listener = null;
    /**
     * Passed as the header map when the connection is opened.
     */
    public Map params = null;

    public Request(int method, String url, INetworkResponseListener callback) {
        this.method = RequestMethod.GET;
        this.method = method;
        this.url = url;
        this.listener = callback;
    }

    public int method = 0;
    public String url = null;

    // Request method constants.
    public abstract static class RequestMethod {
        private static final int[] VALUES;
        public static final int GET = 1;
        public static final int POST = 2;

        static {
            int[] array = {GET, POST};
            VALUES = array;
        }

        /**
         * Returns a clone, so callers cannot change VALUES; its length sizes
         * RequestTypeMap.ordinalMap.
         */
        public static int[] copyValues() {
            return (int[]) VALUES.clone();
        }

        protected RequestMethod() {
        }
    }
}
