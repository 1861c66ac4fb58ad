/*
 * Sends a view click to LoginActions.handleFirstClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.LoginActions;

public final class LoginFragmentClickA implements View.OnClickListener {
    private final LoginActions actions;

    private LoginFragmentClickA(LoginActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(LoginActions actions) {
        return new LoginFragmentClickA(actions);
    }

    @Override
    public void onClick(View view) {
        LoginActions.handleFirstClick(actions, view);
    }
}
