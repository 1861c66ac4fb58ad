/*
 * Sends a view click to SignupActions.handleSecondClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.SignupActions;

public final class SignupFragmentClickB implements View.OnClickListener {
    private final SignupActions actions;

    private SignupFragmentClickB(SignupActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(SignupActions actions) {
        return new SignupFragmentClickB(actions);
    }

    @Override
    public void onClick(View view) {
        SignupActions.handleSecondClick(actions, view);
    }
}
