/*
 * Func1 that turns one Passenger into whatever SettingsPassengerListFragment.mapPassenger returns,
 * calling it with the fragment bound by lambdaFactory$.
 */
package com.raldevio.android.modules.settings;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.settings.SettingsPassengerListFragment;

public final class SettingsPassengerListFragment$$Lambda$2 implements Func1 {
    private final SettingsPassengerListFragment arg$1;

    private SettingsPassengerListFragment$$Lambda$2(SettingsPassengerListFragment settingsPassengerListFragment) {
        this.arg$1 = settingsPassengerListFragment;
    }

    private static Func1 get$Lambda(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$2(settingsPassengerListFragment);
    }

    /**
     * Returns a new instance on each call, and each instance is tied to its own fragment argument.
     */
    public static Func1 lambdaFactory$(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$2(settingsPassengerListFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SettingsPassengerListFragment.mapPassenger(this.arg$1, (Passenger) obj);
    }
}
