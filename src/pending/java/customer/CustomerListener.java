/*
 * Callback told whether a customer event was accepted or rejected.
 */
package customer;

import customerevents.CustomerEvent;

public interface CustomerListener {

    void onAccepted(CustomerEvent event);

    void onRejected(CustomerEvent event);

}
