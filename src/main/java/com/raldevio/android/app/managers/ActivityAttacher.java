/*
 * Declares one callback that hands an Activity to its implementer.
 */
package com.raldevio.android.app.managers;

import android.app.Activity;

public interface ActivityAttacher {

    void attach(Activity activity);

}
