/*
 * Wraps one ReviewCheckoutFragment as a Task, so executing it calls the fragment's static
 * retryLoad with that fragment.
 */
package com.raldevio.android.modules.checkout.review;

import java.lang.invoke.LambdaForm$Hidden;

import com.raldevio.android.modules.checkout.review.ReviewCheckoutFragment;
import unnamed.Task;

public final class ReviewCheckoutFragment$$Lambda$3 implements Task {
    /**
     * Fragment passed to retryLoad on every execute; it is stored as given.
     */
    private final ReviewCheckoutFragment arg$1;

    private ReviewCheckoutFragment$$Lambda$3(ReviewCheckoutFragment reviewCheckoutFragment) {
        this.arg$1 = reviewCheckoutFragment;
    }

    private static Task get$Lambda(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$3(reviewCheckoutFragment);
    }

    /**
     * Each call returns a new Task bound to the given fragment.
     */
    public static Task lambdaFactory$(ReviewCheckoutFragment reviewCheckoutFragment) {
        return new ReviewCheckoutFragment$$Lambda$3(reviewCheckoutFragment);
    }

    /**
     * Running the task more than once calls retryLoad once for each run.
     */
    @Override
    @LambdaForm$Hidden
    public void execute() {
        ReviewCheckoutFragment.retryLoad(this.arg$1);
    }
}
