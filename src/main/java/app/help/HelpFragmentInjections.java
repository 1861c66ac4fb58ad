/*
 * Hands a UrlNavigator to a HelpFragment by writing it straight into the fragment's
 * customTabsManager field.
 */
package app.help;

import com.raldevio.android.app.features.help.HelpFragment;
import com.raldevio.android.app.managers.UrlNavigator;

public abstract class HelpFragmentInjections {
    public static void injectNavigator(HelpFragment fragment, UrlNavigator urlNavigator) {
        fragment.customTabsManager = urlNavigator;
    }
}
