/*
 * Turns editor actions from a text view into a call on ConfirmActions.handleEditorAction, passing
 * the captured actions object and the view, action id and key event unchanged.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import unnamed.ConfirmActions;

public final class ConfirmFragmentOnEditorAction implements TextView.OnEditorActionListener {
    private final ConfirmActions actions;

    private ConfirmFragmentOnEditorAction(ConfirmActions actions) {
        this.actions = actions;
    }

    public static TextView.OnEditorActionListener create(ConfirmActions actions) {
        return new ConfirmFragmentOnEditorAction(actions);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The handler's boolean is returned as is, and under the Android listener contract true
        // marks the action as consumed.
        return ConfirmActions.handleEditorAction(actions, view, actionId, event);
    }
}
