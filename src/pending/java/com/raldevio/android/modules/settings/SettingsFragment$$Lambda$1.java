/*
 * Turns a preference click into a call to the static SettingsFragment.onEmailOptInClicked, passing
 * the fragment captured at creation so the handler can act on that fragment instance.
 */
package com.raldevio.android.modules.settings;

import android.preference.Preference;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.settings.SettingsFragment;

// Lambda for onPreferenceClick().
public final class SettingsFragment$$Lambda$1 implements Preference.OnPreferenceClickListener {
    private final SettingsFragment arg$1;

    private SettingsFragment$$Lambda$1(SettingsFragment settingsFragment) {
        this.arg$1 = settingsFragment;
    }

    private static Preference.OnPreferenceClickListener get$Lambda(SettingsFragment settingsFragment) {
        return new SettingsFragment$$Lambda$1(settingsFragment);
    }

    /**
     * Each call builds a new listener bound to the given fragment, and nothing is cached between
     * calls.
     */
    public static Preference.OnPreferenceClickListener lambdaFactory$(SettingsFragment settingsFragment) {
        return new SettingsFragment$$Lambda$1(settingsFragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onPreferenceClick(Preference preference) {
        return SettingsFragment.onEmailOptInClicked(this.arg$1, preference);
    }
}
