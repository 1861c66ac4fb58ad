/*
 * Builds a request whose method is the GET constant; the dispatcher's default switch branch sends
 * it through the HTTP client's execute.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

public final class GetRequest extends Request {
    public GetRequest(String url, INetworkResponseListener callback) {
        super(RequestMethod.GET, url, callback);
    }
}
