// Stand-in for the Adjust SDK's deep link (see Adjust.java).
package com.adjust.sdk;

import android.net.Uri;

public class AdjustDeeplink {
    final Uri url;

    public AdjustDeeplink(Uri url) {
        this.url = url;
    }
}
