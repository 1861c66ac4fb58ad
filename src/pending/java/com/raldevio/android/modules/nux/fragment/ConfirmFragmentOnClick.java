/*
 * Turns a view click into a call on ConfirmActions.handleClick, passing the actions object
 * captured at creation and the clicked view.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.ConfirmActions;

public final class ConfirmFragmentOnClick implements View.OnClickListener {
    private final ConfirmActions actions;

    private ConfirmFragmentOnClick(ConfirmActions actions) {
        this.actions = actions;
    }

    /**
     * Builds a new listener on each call, bound to the given actions.
     */
    public static View.OnClickListener create(ConfirmActions actions) {
        return new ConfirmFragmentOnClick(actions);
    }

    @Override
    public void onClick(View view) {
        ConfirmActions.handleClick(actions, view);
    }
}
