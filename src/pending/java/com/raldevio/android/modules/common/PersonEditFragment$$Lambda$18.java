/*
 * An Actions.ArgFunction that passes one string captured at creation, together with each
 * CountryDefinition it receives, to PersonEditFragment.matchCountry.
 */
package com.raldevio.android.modules.common;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$18 implements Actions.ArgFunction {

    private final String arg$1;

    private PersonEditFragment$$Lambda$18(String str) {
        this.arg$1 = str;
    }

    private static Actions.ArgFunction get$Lambda(String str) {
        return new PersonEditFragment$$Lambda$18(str);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // The string goes first and the country second; a non-CountryDefinition input throws at
        // the cast, and the captured string passes through unchecked.
        return PersonEditFragment.matchCountry(this.arg$1, (CountryDefinition) obj);
    }

    public static Actions.ArgFunction lambdaFactory$(String str) {
        return new PersonEditFragment$$Lambda$18(str);
    }
}
