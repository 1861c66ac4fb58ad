/*
 * Turns editor actions from a text view into a call on LoginActions.handleEditorAction, passing
 * the captured actions object and the view, action id and key event unchanged.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import unnamed.LoginActions;

public final class LoginFragmentEditorAction implements TextView.OnEditorActionListener {
    private final LoginActions actions;

    private LoginFragmentEditorAction(LoginActions actions) {
        this.actions = actions;
    }

    public static TextView.OnEditorActionListener create(LoginActions actions) {
        return new LoginFragmentEditorAction(actions);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Under the Android listener contract, true from the handler marks the action as consumed.
        return LoginActions.handleEditorAction(actions, view, actionId, event);
    }
}
