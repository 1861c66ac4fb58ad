/*
 * Runs as a background job that turns a stored book-later reminder into a local notification.
 * createWork looks up the reminder by the journey id in the input data and sends a missing one to
 * failMissingReminder. A found one goes to processReminder, which rejects trips whose departure
 * has passed and checks permission before notifying. Each found reminder is removed on every path,
 * and only the path that shows the notification returns success.
 */
package com.raldevio.android.app.features.booklaterreminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import res.R
import designsystem.R as DesignR
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity
import app.logging.Logger
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BookLaterReminder
import defaults.emptyBookLaterReminder
import reminders.GetReminderUseCase
import reminders.RemoveReminderUseCase
import com.raldevio.android.app.managers.AppPermissionChecker
import notifier.NotificationUtils
import app.time.DateTimeService
import app.resources3.ResourceProvider
import app.notification.model.NotificationSource
import app.tracking2.Tracker
import app.notification.ViewNotification
import io.reactivex.rxjava3.core.Single

class ShowBookTripReminderWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val getReminderUseCase: GetReminderUseCase,
    private val removeReminderUseCase: RemoveReminderUseCase,
    private val logger: Logger,
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    private val tracker: Tracker,
    private val appPermissionChecker: AppPermissionChecker,
) : RxWorker(context, workerParams) {

    /**
     * These singleton throwables are never thrown; they are passed to logError only to label which
     * failure was logged.
     */
    object ReminderNotFoundException : Throwable("Reminder was not found in storage")

    object NotificationsDisabledException : Throwable("User has disabled the notifications permission")

    object TripInPastException : Throwable("Worker ran when the trip is already in the past")

    companion object {

        const val PARAM_JOURNEY_ID = "PARAM_JOURNEY_ID"
        const val PARAM_TRIP_ORIGIN = "PARAM_TRIP_ORIGIN"
        const val PARAM_TRIP_DESTINATION = "PARAM_TRIP_DESTINATION"
        const val PARAM_TRIP_DEEPLINK = "PARAM_TRIP_DEEPLINK"
    }

    /**
     * The channel name string is what isValid receives, and the same string is the channelId used
     * when the notification is shown.
     */
    private fun hasNotificationPermission(): Boolean = appPermissionChecker.isValid(resources.getString(R.string.channel_name))

    private fun processReminder(reminder: BookLaterReminder): Single<Result> {
        logger.info(loggedTag, "Reminder fetched successfully: %s", reminder)
        // Checked before permission, so a trip that has already departed fails even when
        // notifications are allowed; a departure equal to now is not after it and still proceeds.
        if (dateTimeService.now().isAfter(reminder.tripDeparture)) {
            logError(
                logger = logger,
                tag = loggedTag,
                throwable = TripInPastException,
                message = "Failed to show notification because the trip departure %s is in the past",
                reminder.tripDeparture,
            )

            removeReminder(reminder)
            return Single.just(Result.failure())
        }

        return if (hasNotificationPermission()) {
            logger.info(loggedTag, "Will show book later reminder notification for journey %s", reminder.journeyId)

            // Show the notification
            val context = applicationContext
            // All three extras must be present in the input data; a missing one makes !! throw.
            val departureCity = inputData.getString(PARAM_TRIP_ORIGIN)!!
            val arrivalCity = inputData.getString(PARAM_TRIP_DESTINATION)!!
            val tripDeeplink = inputData.getString(PARAM_TRIP_DEEPLINK)!!

            showNotification(context, departureCity, arrivalCity, tripDeeplink)
            removeReminder(reminder)

            Single.just(Result.success())
        } else {
            // The user has disabled the notification permission
            logError(
                logger = logger,
                tag = loggedTag,
                throwable = NotificationsDisabledException,
                message = "Failed to show notification for journey %s because the user has disabled the notifications meanwhile",
                reminder.journeyId,
            )

            removeReminder(reminder)
            Single.just(Result.failure())
        }
    }

    private fun failMissingReminder(journeyId: String): Single<Result> {
        logError(
            logger = logger,
            tag = loggedTag,
            throwable = ReminderNotFoundException,
            message = "Tried to fetch the reminder for journey id %s from storage but it wasn't found",
            journeyId,
        )
        return Single.just(Result.failure())
    }

    private fun removeReminder(reminder: BookLaterReminder) {
        // Subscribes and drops the disposable, so removal is not awaited and the worker's result
        // never depends on whether it completes.
        removeReminderUseCase.execute(RemoveReminderUseCase.Params(reminder.journeyId)).subscribe()
    }

    override fun createWork(): Single<Result> {
        // The journey id must be in the input data; without it !! throws before any lookup starts.
        val journeyId = inputData.getString(PARAM_JOURNEY_ID)!!

        logger.info(loggedTag, "Work starting for journey id %s ", journeyId)

        return getReminderUseCase.execute(GetReminderUseCase.Params(journeyId))
            .onErrorReturnItem(emptyBookLaterReminder)
            .flatMap { if (it == emptyBookLaterReminder) failMissingReminder(journeyId) else processReminder(it) }
    }

    private fun showNotification(context: Context, departureCity: String, arrivalCity: String, tripDeeplink: String) {
        // The same value serves as the PendingIntent request code and the notification id; toInt
        // keeps only the low 32 bits of the millisecond count, so runs at different times normally
        // get different ids and do not replace each other's notifications.
        val notificationId = dateTimeService.currentTimeMillis.toInt()

        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            DeeplinkDispatcherActivity.newIntent(context, tripDeeplink),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        val title = resources.getString(R.string.notification_title)
        val message = resources.getString(R.string.notification_message, departureCity, arrivalCity)

        NotificationUtils.show(
            notificationManager = context.getSystemService(NotificationManager::class.java)!!,
            context = context,
            channelId = resources.getString(R.string.channel_name),
            notificationId = notificationId,
            title = title,
            message = message,
            icon = DesignR.drawable.ic_book_later_notification,
            pendingIntent = pendingIntent,
        )

        // Tracked only after NotificationUtils.show returns, so a failure while showing records no
        // view event.
        tracker.track(ViewNotification(NotificationSource.LOCAL, "book-later"))
    }

    private val loggedTag = "ShowBookTripReminderWorker"
}
