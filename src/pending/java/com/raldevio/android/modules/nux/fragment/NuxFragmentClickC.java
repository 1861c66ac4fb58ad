/*
 * Sends a view click to NuxActions.handleThirdClick, passing the actions object captured by create
 * and the clicked view; no other state is kept.
 */
package com.raldevio.android.modules.nux.fragment;

import android.view.View;

import unnamed.NuxActions;

public final class NuxFragmentClickC implements View.OnClickListener {
    private final NuxActions actions;

    private NuxFragmentClickC(NuxActions actions) {
        this.actions = actions;
    }

    public static View.OnClickListener create(NuxActions actions) {
        return new NuxFragmentClickC(actions);
    }

    @Override
    public void onClick(View view) {
        NuxActions.handleThirdClick(actions, view);
    }
}
