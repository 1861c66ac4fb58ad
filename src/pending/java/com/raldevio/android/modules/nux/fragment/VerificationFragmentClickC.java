/*
 * Sends a view click to VerificationActions.handleThirdClick, passing the actions object captured
 * by create and the clicked view; each create call returns a new listener.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.VerificationActions;

public final class VerificationFragmentClickC implements View.OnClickListener {
    private final VerificationActions actions;

    private VerificationFragmentClickC(VerificationActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(VerificationActions actions) {
        return new VerificationFragmentClickC(actions);
    }

    @Override
    public void onClick(View view) {
        VerificationActions.handleThirdClick(actions, view);
    }
}
