package app.viewmodel

/** Base of the callbacks a payment component reports its view state to (CheckoutView adds the checkout's own). */
interface ViewStateCallbacks
