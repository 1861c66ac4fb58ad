package app.analytics.checkout

import app.tracking2.Trackable

/** The user reaches checkout with a priced cart. */
data object BeginCheckout : Trackable
