/*
 * A click listener for a selectable form field. It captures the fragment, an options list, two
 * ints, the field's TextInputLayout and its Field descriptor. On each click it forwards all of
 * them, plus the clicked view, to PersonEditFragment.onSelectableFieldClick.
 */
package com.raldevio.android.modules.common;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import com.raldevio.android.modules.common.PersonEditFragment;

public final class PersonEditFragment$$Lambda$13 implements View.OnClickListener {

    private final PersonEditFragment arg$1;
    /**
     * The list is held by reference, so changes made to it after creation are what the handler
     * sees when the click arrives.
     */
    private final List arg$2;
    private final int arg$3;
    private final TextInputLayout arg$4;
    private final PersonEditFragment.Field arg$5;
    /**
     * The two ints travel by position, arg$3 third and arg$6 sixth; swapping them at a factory
     * call compiles without error, because both are int.
     */
    private final int arg$6;

    private PersonEditFragment$$Lambda$13(PersonEditFragment personEditFragment, List list, int i, TextInputLayout textInputLayout, PersonEditFragment.Field field, int j) {
        this.arg$1 = personEditFragment;
        this.arg$2 = list;
        this.arg$3 = i;
        this.arg$4 = textInputLayout;
        this.arg$5 = field;
        this.arg$6 = j;
    }

    private static View.OnClickListener get$Lambda(PersonEditFragment personEditFragment, List list, int i, TextInputLayout textInputLayout, PersonEditFragment.Field field, int j) {
        return new PersonEditFragment$$Lambda$13(personEditFragment, list, i, textInputLayout, field, j);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Every captured value is fixed at construction; the clicked view is only passed along as
        // the last argument.
        PersonEditFragment.onSelectableFieldClick(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, view);
    }

    public static View.OnClickListener lambdaFactory$(PersonEditFragment personEditFragment, List list, int i, TextInputLayout textInputLayout, PersonEditFragment.Field field, int j) {
        return new PersonEditFragment$$Lambda$13(personEditFragment, list, i, textInputLayout, field, j);
    }
}
