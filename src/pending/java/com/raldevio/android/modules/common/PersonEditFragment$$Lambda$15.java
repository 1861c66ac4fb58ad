/*
 * Maps a CurrencyModel.Entry through PersonEditFragment.mapEntry, supplying the fragment captured
 * at creation as its first argument.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$15 implements Actions.ArgFunction {

    /**
     * The mapping runs against this fragment, which stays reachable for as long as this function
     * object is referenced.
     */
    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$15(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static Actions.ArgFunction get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$15(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Each input is cast to CurrencyModel.Entry before delegating; any other type throws
        // ClassCastException.
        return PersonEditFragment.mapEntry(this.arg$1, (CurrencyModel.Entry) obj);
    }

    public static Actions.ArgFunction lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$15(personEditFragment);
    }
}
