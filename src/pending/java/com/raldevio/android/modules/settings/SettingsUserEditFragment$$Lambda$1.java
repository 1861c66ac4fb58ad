/*
 * Func1 that casts its input to User and returns SettingsUserEditFragment.mapUser applied to it.
 * It captures no state, so the one shared instance returned by lambdaFactory$ serves all callers.
 */
package com.raldevio.android.modules.settings;

import com.raldevio.android.core.napi.model.User;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

import com.raldevio.android.modules.settings.SettingsUserEditFragment;

public final class SettingsUserEditFragment$$Lambda$1 implements Func1 {
    private static final SettingsUserEditFragment$$Lambda$1 instance = new SettingsUserEditFragment$$Lambda$1();

    private SettingsUserEditFragment$$Lambda$1() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return SettingsUserEditFragment.mapUser((User) obj);
    }
}
