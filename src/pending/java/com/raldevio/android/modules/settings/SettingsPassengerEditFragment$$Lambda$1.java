/*
 * Func1 that passes each Passenger it receives to the static
 * SettingsPassengerEditFragment.mapPassenger and returns the result. It calls the handler with the
 * fragment bound by lambdaFactory$, so the mapping can use that fragment's state.
 */
package com.raldevio.android.modules.settings;

import com.raldevio.android.core.napi.model.Passenger;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.settings.SettingsPassengerEditFragment;

public final class SettingsPassengerEditFragment$$Lambda$1 implements Func1 {
    /**
     * The fragment handed to the handler as its first argument on every call.
     */
    private final SettingsPassengerEditFragment arg$1;

    private SettingsPassengerEditFragment$$Lambda$1(SettingsPassengerEditFragment settingsPassengerEditFragment) {
        this.arg$1 = settingsPassengerEditFragment;
    }

    private static Func1 get$Lambda(SettingsPassengerEditFragment settingsPassengerEditFragment) {
        return new SettingsPassengerEditFragment$$Lambda$1(settingsPassengerEditFragment);
    }

    public static Func1 lambdaFactory$(SettingsPassengerEditFragment settingsPassengerEditFragment) {
        return new SettingsPassengerEditFragment$$Lambda$1(settingsPassengerEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SettingsPassengerEditFragment.mapPassenger(this.arg$1, (Passenger) obj);
    }
}
