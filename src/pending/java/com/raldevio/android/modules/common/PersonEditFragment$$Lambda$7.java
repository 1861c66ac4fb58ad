/*
 * Adapts the static PersonEditFragment.mapOption to Actions.ArgFunction by binding the fragment as
 * its first argument; call casts its input to CurrencyModel.Option and returns the mapped result
 * as an Object.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.PersonEditFragment;

/**
 * Maps a currency option through the fragment.
 */
public final class PersonEditFragment$$Lambda$7 implements Actions.ArgFunction {

    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$7(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static Actions.ArgFunction get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$7(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The argument must be a CurrencyModel.Option.
        return PersonEditFragment.mapOption(this.arg$1, (CurrencyModel.Option) obj);
    }

    /**
     * Returns a fresh instance on every call, unlike the stateless functions that share one,
     * because each holds its own fragment.
     */
    public static Actions.ArgFunction lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$7(personEditFragment);
    }
}
