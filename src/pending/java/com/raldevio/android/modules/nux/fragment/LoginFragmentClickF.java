/*
 * Sends a view click to LoginActions.handleSixthClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.LoginActions;

public final class LoginFragmentClickF implements View.OnClickListener {
    private final LoginActions actions;

    private LoginFragmentClickF(LoginActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(LoginActions actions) {
        return new LoginFragmentClickF(actions);
    }

    @Override
    public void onClick(View view) {
        LoginActions.handleSixthClick(actions, view);
    }
}
