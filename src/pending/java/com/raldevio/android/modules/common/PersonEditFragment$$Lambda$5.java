/*
 * Wraps a PersonEditFragment in an Actions.ArgFunction so a section-mapping step can be passed
 * around as a value; each call hands the fragment and the cast section to the static
 * PersonEditFragment.mapSection and returns its result unchanged.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.PersonEditFragment;

/**
 * Maps a currency section through the fragment.
 */
public final class PersonEditFragment$$Lambda$5 implements Actions.ArgFunction {

    /**
     * Set once in the constructor; the fragment stays reachable for as long as this function is.
     */
    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$5(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static Actions.ArgFunction get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$5(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The argument must be a CurrencyModel.Section.
        return PersonEditFragment.mapSection(this.arg$1, (CurrencyModel.Section) obj);
    }

    public static Actions.ArgFunction lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$5(personEditFragment);
    }
}
