// Stand-in for Adyen Checkout v5 drop-in (com.adyen.checkout:drop-in:5.20.0; its screens need Adyen modules no
// registry serves): starts the plain drop-in screen (internal.ui.DropInActivity) with the payment's configuration and
// the app's DropInService, and hands the screen's result to the caller's callback.
package com.adyen.checkout.dropin

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.internal.ui.DropInActivity

object DropIn {
    const val ERROR_REASON_USER_CANCELED = "Canceled by user"

    fun registerForDropInResult(fragment: Fragment, callback: DropInCallback): ActivityResultLauncher<Intent> =
        fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            callback.onDropInResult(
                when {
                    result.resultCode == Activity.RESULT_CANCELED -> DropInResult.CancelledByUser()
                    data?.hasExtra(DropInActivity.RESULT_KEY) == true -> DropInResult.Finished(data.getStringExtra(DropInActivity.RESULT_KEY)!!)
                    else -> DropInResult.Error(data?.getStringExtra(DropInActivity.ERROR_KEY))
                },
            )
        }

    fun startPayment(
        context: Context,
        dropInLauncher: ActivityResultLauncher<Intent>,
        paymentMethodsApiResponse: PaymentMethodsApiResponse,
        dropInConfiguration: DropInConfiguration,
        serviceClass: Class<out DropInService>,
    ) = dropInLauncher.launch(
        Intent(context, DropInActivity::class.java)
            .putExtra(DropInActivity.PAYMENT_METHODS_KEY, paymentMethodsApiResponse)
            .putExtra(DropInActivity.CONFIGURATION_KEY, dropInConfiguration)
            .putExtra(DropInActivity.SERVICE_KEY, ComponentName(context, serviceClass)),
    )
}

/** Receives drop-in's result: null when it gave none. */
fun interface DropInCallback {
    fun onDropInResult(dropInResult: DropInResult?)
}

sealed class DropInResult {
    class CancelledByUser : DropInResult()
    class Error(val reason: String?) : DropInResult()
    class Finished(val result: String) : DropInResult()
}
