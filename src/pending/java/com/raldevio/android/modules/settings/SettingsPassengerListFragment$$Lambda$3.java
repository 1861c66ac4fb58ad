/*
 * Func1 that takes a Void signal and returns what SettingsPassengerListFragment.fetchPassengers
 * produces for the bound fragment, so each incoming signal leads to exactly one call of that
 * method.
 */
package com.raldevio.android.modules.settings;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.settings.SettingsPassengerListFragment;

public final class SettingsPassengerListFragment$$Lambda$3 implements Func1 {
    private final SettingsPassengerListFragment arg$1;

    private SettingsPassengerListFragment$$Lambda$3(SettingsPassengerListFragment settingsPassengerListFragment) {
        this.arg$1 = settingsPassengerListFragment;
    }

    private static Func1 get$Lambda(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$3(settingsPassengerListFragment);
    }

    public static Func1 lambdaFactory$(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$3(settingsPassengerListFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SettingsPassengerListFragment.fetchPassengers(this.arg$1, (Void) obj);
    }
}
