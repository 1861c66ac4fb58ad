/*
 * Declares inject, a single callback taking the GenericWebViewActivity to be filled in.
 */
package app.picker;

import com.raldevio.android.app.features.common.GenericWebViewActivity;

public interface WebViewInjector  {
    void inject(GenericWebViewActivity target);
}
