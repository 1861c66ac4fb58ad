/*
 * Sends a view click to VerificationActions.handleFirstClick, passing the actions object captured
 * by create and the clicked view; each create call returns a new listener.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.VerificationActions;

public final class VerificationFragmentClickA implements View.OnClickListener {
    private final VerificationActions actions;

    private VerificationFragmentClickA(VerificationActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(VerificationActions actions) {
        return new VerificationFragmentClickA(actions);
    }

    @Override
    public void onClick(View view) {
        VerificationActions.handleFirstClick(actions, view);
    }
}
