/*
 * A click listener bound to one fragment and one EditText. On click it calls
 * PersonEditFragment.onEditTextClick with the fragment, the EditText and the view that was
 * clicked.
 */
package com.raldevio.android.modules.common;

import android.view.View;
import android.widget.EditText;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$3 implements View.OnClickListener {

    private final PersonEditFragment arg$1;
    /**
     * The EditText is fixed at creation and need not be the view the listener is attached to, so
     * both it and the clicked view are forwarded.
     */
    private final EditText arg$2;

    private PersonEditFragment$$Lambda$3(PersonEditFragment personEditFragment, EditText editText) {
        this.arg$1 = personEditFragment;
        this.arg$2 = editText;
    }

    private static View.OnClickListener get$Lambda(PersonEditFragment personEditFragment, EditText editText) {
        return new PersonEditFragment$$Lambda$3(personEditFragment, editText);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        PersonEditFragment.onEditTextClick(this.arg$1, this.arg$2, view);
    }

    /**
     * Returns a new listener on each call; once the listener is attached, the clicked view keeps
     * both the fragment and the EditText reachable.
     */
    public static View.OnClickListener lambdaFactory$(PersonEditFragment personEditFragment, EditText editText) {
        return new PersonEditFragment$$Lambda$3(personEditFragment, editText);
    }
}
