/*
 * Forwards Braze push notification events to the app's tracker dispatcher as analytics events.
 * register stores a lazily resolved tracker and subscribes this singleton to Braze push events;
 * later register calls change nothing. trigger then reports a received notification as a view
 * event, and an opened notification as an app-open event followed by an open-notification event,
 * each tagged with the payload's notification_id extra.
 */
package braze

import android.content.Context
import app.analytics.AppOpen
import app.analytics.AppOpen.AppOpenSource
import app.notification.OpenNotification
import app.notification.ViewNotification
import app.notification.model.NotificationSource
import app.tracking2.TrackerDispatcher
import com.braze.Braze
import com.braze.enums.BrazePushEventType
import com.braze.events.BrazePushEvent
import com.braze.events.IEventSubscriber

object BrazePushEventSubscriber : IEventSubscriber<BrazePushEvent> {
    /**
     * Stays null until register runs; trigger does nothing while it is null.
     */
    private var tracker: dagger.Lazy<*>? = null

    @Synchronized
    fun register(
        context: Context,
        tracker: dagger.Lazy<*>,
    ) {
        // Keeps a single subscription, and the first tracker passed stays in use.
        if (this.tracker != null) {
            return
        }

        this.tracker = tracker
        Braze.getInstance(context).subscribeToPushNotificationEvents(this)
    }

    override fun trigger(message: BrazePushEvent) {
        // The lazy holder is resolved on every event and cast to TrackerDispatcher; a non-null
        // value of another type throws ClassCastException.
        val concreteTracker = tracker?.get() as TrackerDispatcher?

        if (concreteTracker != null) {
            if (message.eventType == BrazePushEventType.NOTIFICATION_RECEIVED) {
                // A payload without a notification_id extra is reported with campaign "unknown".
                concreteTracker.dispatchTrack(
                    ViewNotification(
                        source = NotificationSource.BRAZE,
                        campaign =
                        message.notificationPayload.extras!!.getOrDefault("notification_id", "unknown") as String,
                    ),
                )
            } else if (message.eventType == BrazePushEventType.NOTIFICATION_OPENED) {
                // For one tap, the app-open event is dispatched before the open-notification
                // event.
                concreteTracker.dispatchTrack(
                    AppOpen(AppOpenSource.PUSH_NOTIFICATION),
                )

                concreteTracker.dispatchTrack(
                    OpenNotification(
                        source = NotificationSource.BRAZE,
                        campaign = message.notificationPayload.extras!!.getOrDefault("notification_id", "unknown") as String,
                    ),
                )
            }
        }
    }
}
