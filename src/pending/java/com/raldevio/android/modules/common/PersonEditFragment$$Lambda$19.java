/*
 * A function with no state that turns each CountryDefinition into whatever
 * PersonEditFragment.countryKey returns for it, handed out as one shared instance.
 */
package com.raldevio.android.modules.common;

import com.raldevio.android.misc.utils.geodata.CountryDefinition;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$19 implements Actions.ArgFunction {

    private static final PersonEditFragment$$Lambda$19 instance = new PersonEditFragment$$Lambda$19();

    private PersonEditFragment$$Lambda$19() {
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        return PersonEditFragment.countryKey((CountryDefinition) obj);
    }

    public static Actions.ArgFunction lambdaFactory$() {
        // Always returns the same object, created when the class initializes; it holds no fields,
        // so callers can share it.
        return instance;
    }
}
