/*
 * Supplies an ActivityAttacher for injection by calling provideInAppReviewManager on a
 * ReviewModule instance. The call takes a ReviewManager, the type ReviewClientModule supplies,
 * along with time, remote config, preference and logging dependencies.
 */
package app.di9;

import app.logging.Logger;

import app.prefs2.PreferencesStore;

import com.google.android.play.core.review.ReviewManager;

import app.time.DateTimeService;

import com.raldevio.android.core.firely.RemoteConfigs;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import com.raldevio.android.app.managers.ActivityAttacher;

public abstract class ReviewStateModule implements Provider {
    public static ActivityAttacher provideReviewState(ReviewModule instance, ReviewManager reviewManager, DateTimeService dateTimeService, RemoteConfigs remoteConfigs, PreferencesStore prefs, Logger logger) {
        // Null from provideInAppReviewManager throws NullPointerException.
        return (ActivityAttacher) Preconditions.checkNotNullFromProvides(instance.provideInAppReviewManager(reviewManager, dateTimeService, remoteConfigs, prefs, logger));
    }
}
