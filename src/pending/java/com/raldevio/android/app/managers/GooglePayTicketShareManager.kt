package com.raldevio.android.app.managers

import android.app.Activity
import com.google.android.gms.pay.PayClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * Turns the Pay client's task callbacks into an Rx Single that always succeeds with true or false
 * and never errors.
 */
class GooglePayTicketShareManager(private val payClient: PayClient) : TicketShareManager {

    override fun getPdfDocument(): Single<Boolean> {
        val single = SingleSubject.create<Boolean>()

        val callback: (Int?) -> Unit = { onAvailabilityResult(single, it) }

        payClient.getPayApiAvailabilityStatus(3)
            .addOnSuccessListener { invokeCallback(callback, it) }
            .addOnFailureListener { onAvailabilityFailure(single, it) }

        return single
    }

    override fun sharePdf(jwt: String, activity: Activity, requestCode: Int) {
        payClient.savePassesJwt(jwt, activity, requestCode)
    }

    // Status 0 means the Pay API is available
    private fun onAvailabilityResult(single: SingleSubject<Boolean>, availabilityStatus: Int?) {
        // A null status counts as unavailable, so the result is true only for status 0.
        single.onSuccess(
            availabilityStatus != null && availabilityStatus == 0
        )
    }

    private fun invokeCallback(callback: (Int?) -> Unit, value: Int?) = callback.invoke(value)

    /**
     * A failed availability check is reported as false rather than as an error, so subscribers
     * only ever see a boolean.
     */
    private fun onAvailabilityFailure(single: SingleSubject<Boolean>, it: Exception) =
        single.onSuccess(false)
}
