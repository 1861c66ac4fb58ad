/*
 * Maps a CurrencyModel.Entry through PersonEditFragment.mapEntryWithList, pairing each entry with
 * one list captured at creation.
 */
package com.raldevio.android.modules.common;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import unnamed.Actions;
import unnamed.CurrencyModel;
import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$14 implements Actions.ArgFunction {

    private final List arg$1;

    private PersonEditFragment$$Lambda$14(List list) {
        this.arg$1 = list;
    }

    private static Actions.ArgFunction get$Lambda(List list) {
        return new PersonEditFragment$$Lambda$14(list);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // Input must be a CurrencyModel.Entry or the cast throws; the result is whatever
        // mapEntryWithList returns, typed as Object.
        return PersonEditFragment.mapEntryWithList(this.arg$1, (CurrencyModel.Entry) obj);
    }

    public static Actions.ArgFunction lambdaFactory$(List list) {
        return new PersonEditFragment$$Lambda$14(list);
    }
}
