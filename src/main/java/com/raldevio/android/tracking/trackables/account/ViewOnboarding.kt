/*
 * Declares a Trackable singleton with no fields, annotated with the Braze event name
 * "onboarding_viewed".
 */
package com.raldevio.android.tracking.trackables.account

import com.raldevio.android.tracking.trackers.braze.annotations.BrazeEvent
import app.tracking2.Trackable

@BrazeEvent("onboarding_viewed")
data object ViewOnboarding : Trackable
