/*
 * Adapts the static PersonEditFragment.mapValue to Actions.ArgFunction; the input is cast to
 * CurrencyModel.Value and the result is returned as an Object.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.PersonEditFragment;

/**
 * Maps a currency value. It needs no fragment, so one instance is shared.
 */
public final class PersonEditFragment$$Lambda$8 implements Actions.ArgFunction {

    private static final PersonEditFragment$$Lambda$8 instance = new PersonEditFragment$$Lambda$8();

    private PersonEditFragment$$Lambda$8() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return PersonEditFragment.mapValue((CurrencyModel.Value) obj);
    }

    /**
     * Always returns the same instance, so functions from separate calls are equal by reference.
     */
    public static Actions.ArgFunction lambdaFactory$() {
        return instance;
    }
}
