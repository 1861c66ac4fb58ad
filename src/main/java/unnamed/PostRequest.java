/*
 * Request fixed to the POST method that keeps its JSON body as a string, ready to be written out
 * as UTF-8.
 */
package unnamed;

import com.forter.mobile.fortersdk.interfaces.INetworkResponseListener;

import org.json.JSONObject;

public final class PostRequest extends Request {
    public String body = null;

    public PostRequest(String url, JSONObject body, INetworkResponseListener callback) {
        super(RequestMethod.POST, url, callback);
        // body must be non-null, since toString is called on it here.
        this.body = body.toString();
    }
}
