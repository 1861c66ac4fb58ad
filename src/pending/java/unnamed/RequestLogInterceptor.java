/*
 * Transforms outbound requests by reading the URL, the header map and, for POST requests, the
 * body, then formatting each for the log and calling the logger.
 */
package unnamed;

/**
 * Debug interceptor passing outbound request URLs and bodies to the logger.
 */
public final class RequestLogInterceptor implements EventTransformer {
    @Override
    public final Request transform(Request request) {
        String url = request.url;
        String.valueOf(request.params);
        CommonUtils.formatForLog(url);
        ForterLogger.logResponse();
        ForterLogger.logResponse();
        if (request instanceof PostRequest) {
            CommonUtils.formatForLog(((PostRequest) request).body);
            ForterLogger.logResponse();
        }
        return null;
    }
}
