/*
 * An RxJava Action1 for a stream of option lists. Each emitted List is passed to
 * PersonEditFragment.onOptionsLoaded, together with the fragment, a string and a TextInputLayout
 * captured when the action was created.
 */
package com.raldevio.android.modules.common;

import android.support.design.widget.TextInputLayout;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Action1;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$4 implements Action1 {

    private final PersonEditFragment arg$1;
    /**
     * The string is fixed per action instance and reaches onOptionsLoaded unchanged as its second
     * argument.
     */
    private final String arg$2;
    private final TextInputLayout arg$3;

    private PersonEditFragment$$Lambda$4(PersonEditFragment personEditFragment, String str, TextInputLayout textInputLayout) {
        this.arg$1 = personEditFragment;
        this.arg$2 = str;
        this.arg$3 = textInputLayout;
    }

    private static Action1 get$Lambda(PersonEditFragment personEditFragment, String str, TextInputLayout textInputLayout) {
        return new PersonEditFragment$$Lambda$4(personEditFragment, str, textInputLayout);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Each emission must be a List, or the cast throws before the handler runs; the raw List
        // type means the types of its elements are not checked here.
        PersonEditFragment.onOptionsLoaded(this.arg$1, this.arg$2, this.arg$3, (List) obj);
    }

    public static Action1 lambdaFactory$(PersonEditFragment personEditFragment, String str, TextInputLayout textInputLayout) {
        return new PersonEditFragment$$Lambda$4(personEditFragment, str, textInputLayout);
    }
}
