/*
 * Func1 that hands an ArrayList to the static SettingsPassengerEditFragment.mapPassengers and
 * returns whatever that method returns. It captures nothing.
 */
package com.raldevio.android.modules.settings;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.ArrayList;

import rx.functions.Func1;

import com.raldevio.android.modules.settings.SettingsPassengerEditFragment;

public final class SettingsPassengerEditFragment$$Lambda$2 implements Func1 {
    /**
     * It holds no state, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final SettingsPassengerEditFragment$$Lambda$2 instance = new SettingsPassengerEditFragment$$Lambda$2();

    private SettingsPassengerEditFragment$$Lambda$2() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SettingsPassengerEditFragment.mapPassengers((ArrayList) obj);
    }
}
