/*
 * Turns a ThankYouPageFragment into a ValueAnimator.AnimatorUpdateListener. On every animation
 * frame it passes the captured fragment and the running animator to the static
 * ThankYouPageFragment.updateAnimation.
 */
package com.raldevio.android.modules.booking;

import android.animation.ValueAnimator;

import com.raldevio.android.modules.booking.ThankYouPageFragment;

public final class ThankYouPageFragment$$Lambda$1 implements ValueAnimator.AnimatorUpdateListener {
    private final ThankYouPageFragment arg$1;

    /**
     * The constructor is private, so instances come only from lambdaFactory$, and each listener
     * serves the one fragment it was created for.
     */
    private ThankYouPageFragment$$Lambda$1(ThankYouPageFragment thankYouPageFragment) {
        this.arg$1 = thankYouPageFragment;
    }

    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(ThankYouPageFragment thankYouPageFragment) {
        return new ThankYouPageFragment$$Lambda$1(thankYouPageFragment);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ThankYouPageFragment.updateAnimation(this.arg$1, valueAnimator);
    }
}
