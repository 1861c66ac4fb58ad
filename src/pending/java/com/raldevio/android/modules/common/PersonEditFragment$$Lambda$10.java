/*
 * Turns a text view's editor action, such as a keyboard done or next key, into a call to
 * PersonEditFragment.onFieldEditorAction. That call also receives the one fragment captured when
 * lambdaFactory$ built this listener.
 */
package com.raldevio.android.modules.common;

import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$10 implements TextView.OnEditorActionListener {

    /**
     * Fragment passed as the first argument on every editor action, kept reachable for as long as
     * the text view holds this listener.
     */
    private final PersonEditFragment arg$1;

    private PersonEditFragment$$Lambda$10(PersonEditFragment personEditFragment) {
        this.arg$1 = personEditFragment;
    }

    private static TextView.OnEditorActionListener get$Lambda(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$10(personEditFragment);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The handler's boolean goes back unchanged; under Android's contract, true tells the text
        // view the action was consumed.
        return PersonEditFragment.onFieldEditorAction(this.arg$1, textView, i, keyEvent);
    }

    public static TextView.OnEditorActionListener lambdaFactory$(PersonEditFragment personEditFragment) {
        return new PersonEditFragment$$Lambda$10(personEditFragment);
    }
}
