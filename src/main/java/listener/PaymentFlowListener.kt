/*
 * In runPayment, onLoadingChanged(true) comes first and onLoadingChanged(false) follows the server
 * reply; the outcome then arrives either as a token or as a result code with a status, and
 * failures use -2.
 */
package listener

import androidx.fragment.app.Fragment
import models.GenerateTokenWithInformationData

/** What the SDK's payment flow (flow.runPayment) tells the checkout activity that hosts it. */
interface PaymentFlowListener {
    fun onLoadingChanged(isLoading: Boolean)

    fun onPaymentResult(resultCode: Int, paymentStatus: String, paymentSubStatus: String?)

    fun onOneTimeToken(oneTimeToken: String, additionalData: GenerateTokenWithInformationData?)

    fun showFragment(fragment: Fragment)
}
