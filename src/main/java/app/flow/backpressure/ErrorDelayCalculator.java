package app.flow.backpressure;

/**
 * Calculates a retry delay for an error.
 */
public interface ErrorDelayCalculator {

    /**
     * Calculate delay based on the error.
     *
     * @param apmName     Name of the APM
     * @param retryCount  Current retry attempt
     * @param errorCode   Error code
     * @param error       Error that occurred
     * @return Delay
     */
    long calculateDelay(String apmName, int retryCount, Integer errorCode, Throwable error);
}
