package app.checkout.events

import app.tracking2.Trackable

/** The user autofills the passenger questions with their saved info. */
data object AutoFillEvent : Trackable
