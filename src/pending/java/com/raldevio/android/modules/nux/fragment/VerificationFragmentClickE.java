/*
 * Sends a view click to VerificationActions.handleFifthClick, passing the actions object captured
 * by create and the clicked view; each create call returns a new listener.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.VerificationActions;

public final class VerificationFragmentClickE implements View.OnClickListener {
    private final VerificationActions actions;

    private VerificationFragmentClickE(VerificationActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(VerificationActions actions) {
        return new VerificationFragmentClickE(actions);
    }

    @Override
    public void onClick(View view) {
        VerificationActions.handleFifthClick(actions, view);
    }
}
