/*
 * Assigns a Logger to the logger field of a GenericWebViewActivity, replacing any value already
 * there.
 */
package app.picker;

import app.logging.Logger;

import com.raldevio.android.app.features.common.GenericWebViewActivity;

public abstract class WebViewBinder {
    public static void bindTracker(GenericWebViewActivity target, Logger logger) {
        target.logger = logger;
    }
}
