/*
 * Keeps a LinearLayout in a CoordinatorLayout clear of a Snackbar: the layout depends on any
 * Snackbar view, and each time that view moves, the layout's bottom margin is set to how far the
 * Snackbar's top edge has risen above its hidden position.
 */
package com.raldevio.android.core.coordinator;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    /**
     * CoordinatorLayout uses this two-argument form when a behavior is named in layout XML; both
     * arguments go unused.
     */
    public LinearLayoutBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Example: a 144 px Snackbar fully shown has translation 0, giving -144; slid fully out it
        // has translation 144, giving 0.
        final float translationY = dependency.getTranslationY() - dependency.getHeight();
        // Clamping at zero stops the margin from going negative once the Snackbar is below its
        // hidden position; the cast drops any fraction.
        final int minTranslation = (int) Math.min(0, translationY);
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        layoutParams.bottomMargin = -minTranslation;
        child.setLayoutParams(layoutParams);
        // Returning true tells CoordinatorLayout that the child's layout changed.
        return true;
    }
}
