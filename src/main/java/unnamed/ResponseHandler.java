/*
 * Handles network responses by logging the request and then the response through ForterLogger,
 * taking no other action on the result.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

public final class ResponseHandler implements INetworkResponseListener {
    @Override
    public final void onResponse(Request request, ResponseResult responseResult) {
        // Values are read but not used further
        String url = request.url;
        int statusCode = responseResult.statusCode;
        ForterLogger.logRequest();
        ForterLogger.logResponse();
    }
}
