/*
 * Supplies one shared, stateless validation rule that reports whether a field value is null or
 * zero-length, returning the answer as a boxed Boolean.
 */
package com.raldevio.android.modules.nux.fragment;

import android.text.TextUtils;

import unnamed.FieldValidator;

public final class SignupFragmentEmptyCheck implements FieldValidator.ValidationRule {

    private final static SignupFragmentEmptyCheck instance = new SignupFragmentEmptyCheck();

    private SignupFragmentEmptyCheck() { }

    public static FieldValidator.ValidationRule create() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        // The cast throws ClassCastException for any value that is not a CharSequence.
        return TextUtils.isEmpty((CharSequence) value);
    }
}
