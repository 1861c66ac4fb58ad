/*
 * A Trackable event value holding a NotificationConsentLocation; equality compares that field.
 */
package app.notification

import app.notification.model.NotificationConsentLocation
import app.tracking2.Trackable

data class ViewNotificationConsent(
	val notificationConsentLocation: NotificationConsentLocation
) : Trackable
