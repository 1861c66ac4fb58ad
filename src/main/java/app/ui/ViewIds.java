/*
 * Exposes one view id from the app's R class as a non-final static.
 */
package app.ui;

import com.raldevio.android.R;

public abstract class ViewIds {
    public static int viewId = R.id.ScaleBarOverlay;
}
