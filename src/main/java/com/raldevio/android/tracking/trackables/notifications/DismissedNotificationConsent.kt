/*
 * Declares a Trackable event whose only payload is a NotificationConsentLocation.
 */
package com.raldevio.android.tracking.trackables.notifications

import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import app.notification.model.NotificationConsentLocation
import app.tracking2.Trackable

/**
 * Only the event name is set here, and no propertiesMapper is supplied.
 */
@BrazeEvent("notification_consent_dismissed")
data class DismissedNotificationConsent(
    val notificationConsentLocation: NotificationConsentLocation
) : Trackable
