package events

import app.tracking2.Trackable

/** The user leaves the checkout without paying. */
data object CheckoutCancelled : Trackable
