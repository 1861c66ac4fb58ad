/*
 * Sends a view click to LoginActions.handleClickWithText together with an EditText fixed at
 * creation, so the handler gets that field as well as the clicked view.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;
import android.widget.EditText;

import unnamed.LoginActions;

public final class LoginFragmentClickWithText implements View.OnClickListener {
    private final LoginActions actions;
    /**
     * Fixed for the listener's lifetime, so a different field needs a new listener from create.
     */
    private final EditText text;

    private LoginFragmentClickWithText(LoginActions actions, EditText text) {
        this.actions = actions;
        this.text = text;
    }


    public static View.OnClickListener create(LoginActions actions, EditText text) {
        return new LoginFragmentClickWithText(actions, text);
    }

    @Override
    public void onClick(View view) {
        LoginActions.handleClickWithText(actions, text, view);
    }
}
