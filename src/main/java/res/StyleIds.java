/*
 * Holds the auth_dialog style id in a static field set when the class loads.
 */
package res;

import com.raldevio.android.R;

/** Style ids the authentication dialog uses. */
public abstract class StyleIds {
   public static int authDialog = R.style.auth_dialog;
}
