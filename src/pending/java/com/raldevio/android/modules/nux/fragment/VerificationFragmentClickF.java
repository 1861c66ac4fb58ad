/*
 * Sends a view click to VerificationActions.handleSixthClick, passing the actions object captured
 * by create and the clicked view; each create call returns a new listener.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.VerificationActions;

public final class VerificationFragmentClickF implements View.OnClickListener {
    private final VerificationActions actions;

    private VerificationFragmentClickF(VerificationActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(VerificationActions actions) {
        return new VerificationFragmentClickF(actions);
    }

    @Override
    public void onClick(View view) {
        VerificationActions.handleSixthClick(actions, view);
    }
}
