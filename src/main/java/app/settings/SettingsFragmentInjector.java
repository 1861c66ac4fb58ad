/*
 * One-method contract its implementer uses to fill the settings fragment's injected members.
 */
package app.settings;

import com.raldevio.android.app.features.settings.SettingsFragment;

/** Injects the settings fragment's members; the app's fragment component implements it. */
public interface SettingsFragmentInjector {
    void injectSettingsFragment(SettingsFragment fragment);
}
