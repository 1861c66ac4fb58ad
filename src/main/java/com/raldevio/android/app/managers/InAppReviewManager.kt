/*
 * Decides, each time an activity is attached, whether to ask for an in-app review. It compares a
 * cooldown from remote config with the last trigger time stored in preferences. Once the cooldown
 * has passed, it requests a review flow, launches it on success and stores the current time, which
 * restarts the cooldown. A failed request is logged with an error code and leaves the stored time
 * unchanged, so the next attach tries again.
 */
package com.raldevio.android.app.managers

import android.app.Activity
import com.raldevio.android.core.firely.RemoteConfigs
import app.logging.Logger
import app.prefs2.PreferencesStore
import app.time.DateTimeService
import com.raldevio.android.core.logging.logError
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.internal.zzu

class InAppReviewManager(
    private val reviewManager: ReviewManager,
    private val dateTimeService: DateTimeService,
    private val appPreferences: PreferencesStore,
    private val remoteConfigs: RemoteConfigs,
    private val logger: Logger,
) : ActivityAttacher {

    override fun attach(activity: Activity) {
        val lastInAppReviewTrigger = appPreferences.lastInAppReviewTrigger
        // Example: a last trigger on day 10 with a 30-day cooldown allows a request only once now
        // is after day 40. A missing trigger always allows one.
        if (
            lastInAppReviewTrigger == null ||
            dateTimeService.now().isAfter(lastInAppReviewTrigger.plusDays(remoteConfigs.getInappReviewTriggerCooldown().toLong()))
        ) {
            logger.info(TAG, "In-app review is past cooldown period. Requesting it.")
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    logger.info(TAG, "In-app review request completed. Launching the flow.")
                    // On successful request, launch the review flow.
                    reviewManager.launchReviewFlow(activity, task.result)
                    // The time is stored right after the launch call, without waiting for the
                    // flow's result.
                    appPreferences.lastInAppReviewTrigger = dateTimeService.now()
                } else {
                    // On failure, log the error code together with the exception.
                    val exception = task.exception
                    // A ReviewException supplies its own code. zzu failures are logged as -9998,
                    // and any other or null exception as -9999.
                    val reviewErrorCode = when (exception) {
                        is ReviewException -> exception.errorCode
                        is zzu -> -9998
                        else -> -9999
                    }

                    logger.logError(
                        tag = TAG,
                        throwable = InAppReviewFailed,
                        message = "In-app review failed with error $reviewErrorCode and exception $exception",
                    )
                }
            }
        }
    }

    /**
     * One shared Throwable object is passed to the logger, while the error code and the actual
     * exception travel in the message text.
     */
    private object InAppReviewFailed : Throwable("In-app review failed")

    companion object {
        private const val TAG = "InAppReviewManager"
    }
}
