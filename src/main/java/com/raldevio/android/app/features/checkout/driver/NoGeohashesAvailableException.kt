package com.raldevio.android.app.features.checkout.driver

import com.raldevio.android.domain.models.Cart

/** The cart's origin or destination city has no geohash; carries the cart for the full-location fallback. */
class NoGeohashesAvailableException(val cart: Cart) :
    IllegalStateException("No geohashes available for the locations of cart ${cart.id}")
