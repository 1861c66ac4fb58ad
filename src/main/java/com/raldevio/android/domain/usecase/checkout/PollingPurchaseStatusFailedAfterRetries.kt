/*
 * Error signalling that purchase status polling ran out of retries.
 */
package com.raldevio.android.domain.usecase.checkout

object PollingPurchaseStatusFailedAfterRetries :
    Throwable("Polling purchase status failed after hitting maximum retries")
