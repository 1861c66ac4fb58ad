/*
 * Supplies the Play Core ReviewManager for injection by calling provideReviewManager with a
 * Context on a ReviewModule instance passed in.
 */
package app.di9;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class ReviewClientModule implements Provider {
    public static ReviewManager provideReviewManager(ReviewModule instance, Context context) {
        // Null from that call throws NullPointerException.
        return (ReviewManager) Preconditions.checkNotNullFromProvides(instance.provideReviewManager(context));
    }
}
