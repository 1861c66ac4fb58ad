// Stand-in for the Google Pay API for passes (com.google.android.gms:play-services-pay, not served):
// the Pay API is not available here (see Pay.availabilityStatus); saving passes does nothing.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public interface PayClient {
    default Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(Pay.availabilityStatus);
    }

    /**
     * Does nothing here, where the real client opens the save-pass screen and reports back under
     * requestCode.
     */
    default void savePassesJwt(String jwt, Activity activity, int requestCode) {
    }
}
