/*
 * One-method injection contract; its implementer fills the consent dialog fragment's injected
 * members.
 */
package app.settings;

import com.raldevio.android.app.features.settings.AnalyticsConsentSettingsDialogFragment;

/** Lets the fragment component inject the analytics-consent settings dialog. */
public interface SettingsActivityInjector {
    void inject(AnalyticsConsentSettingsDialogFragment fragment);
}
