/*
 * A function with no state that maps each CountryDefinition to whatever
 * PersonEditFragment.countryLabel returns, handed out as one shared instance.
 */
package com.raldevio.android.modules.common;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$20 implements Actions.ArgFunction {

    private static final PersonEditFragment$$Lambda$20 instance = new PersonEditFragment$$Lambda$20();

    private PersonEditFragment$$Lambda$20() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return PersonEditFragment.countryLabel((CountryDefinition) obj);
    }

    public static Actions.ArgFunction lambdaFactory$() {
        // Always returns the one object created at class initialization; it holds no fields, so
        // every caller can share it.
        return instance;
    }
}
