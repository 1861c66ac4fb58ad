/*
 * Sends a view click to LoginActions.handleFourthClick, passing the actions object captured by
 * create and the clicked view; the listener keeps no other state.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.LoginActions;

public final class LoginFragmentClickD implements View.OnClickListener {
    private final LoginActions actions;

    private LoginFragmentClickD(LoginActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(LoginActions actions) {
        return new LoginFragmentClickD(actions);
    }

    @Override
    public void onClick(View view) {
        LoginActions.handleFourthClick(actions, view);
    }
}
