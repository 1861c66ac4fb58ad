/*
 * Error whose message includes the purchase id that had no trips.
 */
package com.raldevio.android.domain.repository.implementations

class TripsNotAvailableForPurchase(purchaseId: Long) :
        Throwable("There was no trips for purchase with id $purchaseId")
