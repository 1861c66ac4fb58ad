/*
 * Turns editor actions from a text view into a call on SignupActions.handleEditorAction, passing
 * the captured actions object and the view, action id and key event unchanged.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import unnamed.SignupActions;

public final class SignupFragmentEditorAction implements TextView.OnEditorActionListener {
    private final SignupActions actions;

    private SignupFragmentEditorAction(SignupActions actions) {
        this.actions = actions;
    }

    public static TextView.OnEditorActionListener create(SignupActions actions) {
        return new SignupFragmentEditorAction(actions);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Under the Android listener contract, true from the handler marks the action as consumed.
        return SignupActions.handleEditorAction(actions, view, actionId, event);
    }
}
