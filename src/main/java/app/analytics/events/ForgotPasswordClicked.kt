package app.analytics.events

import app.tracking2.Trackable

/** User taps "forgot password" on the log-in form. */
data object ForgotPasswordClicked : Trackable
