/*
 * Action1 that passes each emitted ArrayList to the static
 * SettingsPassengerListFragment.onPassengersLoaded along with the bound fragment. As an Action1 it
 * returns nothing and acts only through the handler's side effects.
 */
package com.raldevio.android.modules.settings;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Action1;

import com.raldevio.android.modules.settings.SettingsPassengerListFragment;

public final class SettingsPassengerListFragment$$Lambda$4 implements Action1 {
    /**
     * The fragment fixed by lambdaFactory$ and reused for every emission.
     */
    private final SettingsPassengerListFragment arg$1;

    private SettingsPassengerListFragment$$Lambda$4(SettingsPassengerListFragment settingsPassengerListFragment) {
        this.arg$1 = settingsPassengerListFragment;
    }

    private static Action1 get$Lambda(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$4(settingsPassengerListFragment);
    }

    public static Action1 lambdaFactory$(SettingsPassengerListFragment settingsPassengerListFragment) {
        return new SettingsPassengerListFragment$$Lambda$4(settingsPassengerListFragment);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        SettingsPassengerListFragment.onPassengersLoaded(this.arg$1, (ArrayList) obj);
    }
}
