/*
 * Runs a background job that shows a single local trip-reminder notification for one leg of a
 * stored purchase. createWork reads the purchase id and leg index from the input data, checks the
 * remote switch, takes the first emitted purchase list and stops with a failure result if the
 * purchase is missing, cancelled or already departed. Otherwise showReminder checks permission on
 * the reminder channel, builds the text and posts the notification, then sends a view-tracking
 * event. Each failure branch logs one of the nested shared Throwable instances, so logs can tell
 * the reasons apart.
 */
package com.raldevio.android.app.features.tripreminder

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.raldevio.android.api.network.models.enums.CancellationState
import com.raldevio.android.app.deeplinking.DeeplinkDispatcherActivity
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.Purchase
import com.raldevio.android.domain.models.extensions.getDestination
import com.raldevio.android.domain.models.extensions.hasClaimTicketsOnly
import com.raldevio.android.domain.models.extensions.hasVoucherTicketsOnly
import com.raldevio.android.core.firely.RemoteConfigs
import app.ui.components.Drawables
import app.notification.ViewNotification
import ids.NotificationIds
import io.reactivex.rxjava3.core.Single
import app.logging.Logger
import app.notification.model.NotificationSource
import notifier.NotificationUtils
import com.raldevio.android.app.managers.AppPermissionChecker
import app.search.PurchaseManager
import app.resources.Strings
import app.resources3.ResourceProvider
import app.time.DateTimeService
import app.tracking2.Tracker

class ShowTripReminderWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val purchasesRepository: PurchaseManager,
    private val logger: Logger,
    private val dateTimeService: DateTimeService,
    private val resources: ResourceProvider,
    private val remoteConfigs: RemoteConfigs,
    private val tracker: Tracker,
    private val appPermissionChecker: AppPermissionChecker
) : RxWorker(context, workerParams) {

    override fun createWork(): Single<Result> {
        // Here -1 marks a missing input key. Both the id and the index must be present, otherwise
        // the job fails without logging.
        val purchaseId = inputData.getLong("PARAM_PURCHASE_ID", -1)
        val legIndex = inputData.getInt("PARAM_LEG_INDEX", -1)
        if (purchaseId == -1L || legIndex == -1) return Single
            .just(Result.failure())

        // The flag is read when the job runs, not when it was scheduled, so a reminder queued
        // earlier is dropped if the switch has been turned off since.
        if (!remoteConfigs.isTripReminderEnabled()) {
            logger.error(TAG, RemindersDisabledException.instance, "Trip reminders were disabled meanwhile")
            return Single.just(Result.failure())
        }

        logger.info(TAG, "Work starting for purchase id %s leg index %d", purchaseId, legIndex)

        // firstOrError uses only the first emitted list. If the stream completes without emitting,
        // the Single ends in an error instead of a Result.
        return purchasesRepository.getPurchases()
            .firstOrError()
            .flatMap {
                val currentPurchase = it.firstOrNull { receivedPurchase -> receivedPurchase.id == purchaseId }
                when {
                    currentPurchase == null -> {
                        logger.error(TAG, NotFoundException.instance, "Purchase with id %s not found in cache", purchaseId)
                        Single.just(Result.failure())
                    }
                    currentPurchase.cancellationState == CancellationState.SUCCESS -> {
                        logger.logError(TAG, CancelledException.instance, "Purchase with id %s is now cancelled thus no notification will be shown", purchaseId)
                        Single.just(Result.failure())
                    }
                    // Only the first trip's legs are checked. For example, a departure at 10:00
                    // with the job running at 10:05 gives a failure. An index outside that legs
                    // list throws inside flatMap and errors the Single.
                    dateTimeService.now().isAfter(currentPurchase.trips.first().trip.legs[legIndex].departureTime) -> {
                        // Logging the scheduled and actual times together shows how late the job
                        // ran. The scheduled time reads -1 when the caller did not supply it.
                        logger.debug(TAG, "Notification scheduled time: ${inputData.getLong("PARAM_SCHEDULED_TIME", -1)}")
                        logger.debug(TAG, "Notification actual time: ${dateTimeService.getCurrentTimeMillis()}")
                        logger.logError(TAG, TripInPastException.instance, "Failed to show notification because the trip for purchase %s leg index %d is in the past", purchaseId, legIndex)
                        Single.just(Result.failure())
                    }
                    else -> showReminder(currentPurchase, legIndex)
                }
            }
        }

    private fun showReminder(purchase: Purchase, legIndex: Int): Single<Result> {
        // The notification is posted synchronously before success is returned. A missing
        // permission ends in failure, so nothing is shown for this run.
        return if (hasNotificationPermission()) {
            logger.info(TAG, "Will show trip reminder notification for purchase %s leg index %d", purchase.id, legIndex)
            showNotification(applicationContext, buildMessage(purchase, legIndex))
            Single.just(Result.success())
        } else {
            logger.error(TAG, NoPermissionException.instance, "Failed to show trip notification for purchase %s leg index %d because the app has no notification permission", purchase.id, legIndex)
            Single.just(Result.failure())
        }
    }

    private fun hasNotificationPermission() =
        appPermissionChecker.canNotify(resources.getString(Strings.trip_reminder_channel_id))

    private fun buildMessage(purchase: Purchase, legIndex: Int): String {
        val destination = resources.getFormattedString(Strings.trip_reminder_message, purchase.getDestination(legIndex))
        // Claim-only is tested before voucher-only, so a leg matching both gets the claim text.
        // The result is the formatted destination sentence, a space, then this body text.
        val body = when {
            purchase.hasClaimTicketsOnly(legIndex) -> Strings.trip_reminder_claim_tickets
            purchase.hasVoucherTicketsOnly(legIndex) -> Strings.trip_reminder_voucher_tickets
            else -> Strings.trip_reminder_tickets
        }
        return "$destination ${resources.getString(body)}"
    }

    private fun showNotification(context: Context, message: String) {
        // A fresh id per call lets several reminders stand side by side. It also serves as the
        // PendingIntent request code, keeping each intent distinct.
        val pushNotificationId = NotificationIds.next()
        val pendingIntent = PendingIntent.getActivity(
            context,
            pushNotificationId,
            DeeplinkDispatcherActivity.createIntent(context),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = resources.getString(Strings.trip_reminder_title)
        val notificationChannelId = resources.getString(Strings.trip_reminder_channel_id)
        // This throws if the system returns no NotificationManager.
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!

        NotificationUtils.show(
            notificationManager,
            context,
            notificationChannelId,
            pushNotificationId,
            title,
            message,
            Drawables.ic_notification,
            pendingIntent
        )
        // Tracking runs only after NotificationUtils.show returns, so an exception there means no
        // event is recorded.
        tracker.track(ViewNotification(NotificationSource.LOCAL, "trip-reminder"))
    }

    /**
     * Each nested Throwable has a private constructor and one shared instance. In this code they
     * are only passed to the logger as markers and are never thrown.
     */
    class NotFoundException private constructor() : Throwable("Purchase was not found") {
        companion object {
            val instance = NotFoundException()
        }
    }

    class CancelledException private constructor() : Throwable("Purchase was cancelled meanwhile") {
        companion object {
            val instance = CancelledException()
        }
    }

    class TripInPastException private constructor() : Throwable("Worker ran when the trip is already in the past") {
        companion object {
            val instance = TripInPastException()
        }
    }

    class NoPermissionException private constructor() : Throwable("User has no notifications permission") {
        companion object {
            val instance = NoPermissionException()
        }
    }

    class RemindersDisabledException private constructor() : Throwable("Trip reminders are not enabled") {
        companion object {
            val instance = RemindersDisabledException()
        }
    }

    companion object {
        private const val TAG = "ShowTripReminderWorker"
    }
}
