/*
 * Wraps one ReviewCheckoutFragment as a Task, so running the task calls the fragment's static
 * reloadCart with that fragment.
 */
package com.raldevio.android.modules.checkout.review;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;
import unnamed.Task;

public final class ReviewCheckoutFragment$$Lambda$1 implements Task {
    /**
     * Fragment passed to reloadCart on every execute; it is stored as given, with no null check.
     */
    private final ReviewCheckoutFragment arg$1;

    private ReviewCheckoutFragment$$Lambda$1(ReviewCheckoutFragment reviewCheckoutFragment) {
        this.arg$1 = reviewCheckoutFragment;
    }

    private static Task get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$1(reviewCheckoutFragment);
    }

    /**
     * Builds a new wrapper on each call, so two calls never share an instance.
     */
    public static Task lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$1(reviewCheckoutFragment);
    }

    /**
     * Takes no arguments, so the fragment is the only input reloadCart receives.
     */
    @Override
    @LambdaForm$Hidden
    public void execute() {
        ReviewCheckoutFragment.reloadCart(this.arg$1);
    }
}
