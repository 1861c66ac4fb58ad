/*
 * Single-argument function that stores a TextView and, when called, casts its argument to a Pair
 * and returns the result of FieldValidator.validatePair for that view and pair.
 */
package com.raldevio.android.misc.utils;

import android.util.Pair;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import unnamed.Actions;
import unnamed.FieldValidator;

public final class TextFieldValidator$$Lambda$2 implements Actions.ArgFunction {
    private final TextView arg$1;

    private TextFieldValidator$$Lambda$2(TextView textView) {
        this.arg$1 = textView;
    }

    private static Actions.ArgFunction get$Lambda(TextView textView) {
        return new TextFieldValidator$$Lambda$2(textView);
    }

    /**
     * A new function is built for each TextView.
     */
    public static Actions.ArgFunction lambdaFactory$(TextView textView) {
        return new TextFieldValidator$$Lambda$2(textView);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // An argument that is not a Pair fails the cast with a ClassCastException.
        return FieldValidator.validatePair(this.arg$1, (Pair) obj);
    }
}
