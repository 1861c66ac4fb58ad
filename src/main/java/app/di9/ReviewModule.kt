/*
 * Provides the Play Core ReviewManager and wraps it in InAppReviewManager, exposed as
 * ActivityAttacher. The ReviewManager from provideReviewManager is the one expected as the first
 * argument of provideInAppReviewManager.
 */
package app.di9

import android.content.Context
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.time.DateTimeService
import com.raldevio.android.app.managers.ActivityAttacher
import com.raldevio.android.app.managers.InAppReviewManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.raldevio.android.core.firely.RemoteConfigs

class ReviewModule {

    /**
     * InAppReviewManager takes preferences before remote configs, the reverse of this parameter
     * list.
     */
    fun provideInAppReviewManager(
        reviewManager: ReviewManager,
        dateTimeService: DateTimeService,
        remoteConfigs: RemoteConfigs,
        appPreferences: PreferencesStore,
        logger: Logger
    ): ActivityAttacher =
        InAppReviewManager(reviewManager, dateTimeService, appPreferences, remoteConfigs, logger)

    fun provideReviewManager(context: Context): ReviewManager = ReviewManagerFactory.create(context)
}
