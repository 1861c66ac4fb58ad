/*
 * A Trackable event pairing a NotificationSource with a campaign string; equality compares both.
 */
package app.notification

import app.notification.model.NotificationSource
import app.tracking2.Trackable

data class ViewNotification(val source: NotificationSource, val campaign: String) : Trackable
