package app.di9;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import pi.c_2;

import pi.d_2;

public abstract class ReviewClientModule implements d_2 {
    /**
     * Builds the Play review client from the given context through the supplied ReviewModule
     * instance.
     */
    public static ReviewManager provideReviewManager(ReviewModule instance, Context context) {
        return (ReviewManager) c_2.c(instance.provideReviewManager(context));
    }
}
