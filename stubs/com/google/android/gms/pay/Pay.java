// Stand-in for the Google Pay API for passes (com.google.android.gms:play-services-pay, not served):
// the entry point that builds a PayClient.
package com.google.android.gms.pay;

import android.content.Context;

public final class Pay {
    /** What PayClient.getPayApiAvailabilityStatus answers (0 = available); 2 (not eligible) unless a test sets it. */
    public static int availabilityStatus = 2;

    private Pay() {
    }

    public static PayClient getClient(Context context) {
        return new PayClient() {
        };
    }
}
