/*
 * Forwards RatingBar change callbacks to RateTripFragment$1.handleRatingChanged. It passes the
 * captured RateTripFragment$1 instance first, then the bar, the new rating and the from-user flag
 * unchanged. The private constructor leaves the two static factories as the only way to create it.
 */
package com.raldevio.android.modules.notifications.local;

import android.widget.RatingBar;

import unnamed.RateTripFragment$1;

public final class RateTripFragment$1$$Lambda$1 implements RatingBar.OnRatingBarChangeListener {
    private final RateTripFragment$1 arg$1;

    private RateTripFragment$1$$Lambda$1(final RateTripFragment$1 arg$1) {
        this.arg$1 = arg$1;
    }

    private static RatingBar.OnRatingBarChangeListener get$Lambda(final RateTripFragment$1 arg$1) {
        return new RateTripFragment$1$$Lambda$1(arg$1);
    }

    public static RatingBar.OnRatingBarChangeListener lambdaFactory$(final RateTripFragment$1 arg$1) {
        return new RateTripFragment$1$$Lambda$1(arg$1);
    }

    @Override
    public void onRatingChanged(final RatingBar ratingBar, final float n, final boolean b) {
        RateTripFragment$1.handleRatingChanged(this.arg$1, ratingBar, n, b);
    }
}
