/*
 * Single-argument function that stores a FieldValidator and, when called, casts its argument to
 * Integer and returns the value of FieldValidator.validateIndex for that validator.
 */
package com.raldevio.android.misc.utils;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.FieldValidator;

public final class TextFieldValidator$$Lambda$3 implements Actions.ArgFunction {
    private final FieldValidator arg$1;

    private TextFieldValidator$$Lambda$3(FieldValidator fieldValidator) {
        this.arg$1 = fieldValidator;
    }

    private static Actions.ArgFunction get$Lambda(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$3(fieldValidator);
    }

    /**
     * Creates a separate function object for each validator.
     */
    public static Actions.ArgFunction lambdaFactory$(FieldValidator fieldValidator) {
        return new TextFieldValidator$$Lambda$3(fieldValidator);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // An argument that is not an Integer fails the cast; a null argument is passed through as
        // null.
        return FieldValidator.validateIndex(this.arg$1, (Integer) obj);
    }
}
