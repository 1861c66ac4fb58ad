/*
 * Sends a view click to SignupActions.handleThirdClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.SignupActions;

public final class SignupFragmentClickC implements View.OnClickListener {
    private final SignupActions actions;

    private SignupFragmentClickC(SignupActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(SignupActions actions) {
        return new SignupFragmentClickC(actions);
    }

    @Override
    public void onClick(View view) {
        SignupActions.handleThirdClick(actions, view);
    }
}
