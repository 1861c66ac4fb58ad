/*
 * Single-argument action that stores a FieldValidator and, when called, casts its argument to
 * Integer and passes both to FieldValidator.applyIndex, returning nothing.
 */
package com.raldevio.android.misc.utils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.FieldValidator;

public final class TextFieldValidator$$Lambda$4 implements Actions.ArgAction {
    private final FieldValidator arg$1;

    private TextFieldValidator$$Lambda$4(FieldValidator fieldValidator) {
        this.arg$1 = fieldValidator;
    }

    private static Actions.ArgAction get$Lambda(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$4(fieldValidator);
    }

    /**
     * A new action object is created for each validator.
     */
    public static Actions.ArgAction lambdaFactory$(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$4(fieldValidator);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // An argument that is not an Integer fails the cast with a ClassCastException.
        FieldValidator.applyIndex(this.arg$1, (Integer) obj);
    }
}
