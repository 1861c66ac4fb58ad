/*
 * Callback that receives a session id string and a Checkout.
 */
package callbacks;

import checkout.Checkout;

public interface ResultCallback {
    void onResult(String sessionId, Checkout checkout);
}
