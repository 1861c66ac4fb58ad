/*
 * Sends a view click to SignupActions.handleFirstClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.SignupActions;

public final class SignupFragmentClickA implements View.OnClickListener {
    private final SignupActions actions;

    private SignupFragmentClickA(SignupActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(SignupActions actions) {
        return new SignupFragmentClickA(actions);
    }

    @Override
    public void onClick(View view) {
        SignupActions.handleFirstClick(actions, view);
    }
}
