/*
 * Runs a web page inside a dialog and waits for one of three exits, each reported to the
 * activity-scoped checkout view model. A token from the script bridge calls payWithToken, and a
 * failed load of the page itself calls showSpreedlyTimeoutError. Cancelling calls
 * resetToIdleState. The first two exits close the dialog with a dismiss, which does not pass
 * through onCancel, so only the cancel path resets checkout.
 */
package com.raldevio.android.app.payment.spreedly

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.binding.WebViewBinding2
import com.google.android.material.R as MaterialR
import app.logging.Logger
import app.resources3.ResourceProvider
import com.raldevio.android.app.features.checkout.CheckoutViewModel
import com.raldevio.android.core.firely.RemoteConfigs
import dagger.hilt.android.internal.managers.FragmentComponentManager
import features.payment.args.PaymentArgsInjector
import features.payment.args.SpreedlyPaymentDialogFragmentArgs
import fragments.BaseBindingDialogFragment
import javax.inject.Inject
import resources.R

/**
 * Shows the Spreedly card form (its address comes from remote config) for the cart's amount; the form
 * hands back a payment token, which checkout pays with. A form that fails to load ends in the timeout error.
 */
class SpreedlyPaymentDialogFragment : BaseBindingDialogFragment<WebViewBinding2>() {
    /**
     * Set in onAttach, before any lifecycle step that reads them.
     */
    @Inject lateinit var logger: Logger
    @Inject lateinit var remoteConfigs: RemoteConfigs
    @Inject lateinit var resources: ResourceProvider

    private val args: SpreedlyPaymentDialogFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so it is the same instance the checkout screen uses.
     */
    private val cartViewModel: CheckoutViewModel by activityViewModels()
    /**
     * onAttach can run again for the same instance; this flag limits injection to the first
     * attach.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).generatedComponent() as PaymentArgsInjector).inject(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built; with no title bar, the binding's
        // toolbar is the only header.
        setStyle(DialogFragment.STYLE_NO_TITLE, MaterialR.style.Theme_Material3_DayNight_NoActionBar)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WebViewBinding2.inflate(inflater, container, false)

    /** Closed by its close icon or back: the checkout leaves the payment state, so Pay opens the form again. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cartViewModel.resetToIdleState()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title = resources.getString(R.string.payment_title)
        // cancel() goes through onCancel just as back does, so checkout is reset in both cases.
        binding.toolbar.setNavigationOnClickListener { requireDialog().cancel() }
        with(binding.webView) {
            settings.javaScriptEnabled = true
            // The page's script reaches TokenReceiver under the global name Android, so this name
            // and onPaymentMethodToken must match what the page calls.
            addJavascriptInterface(TokenReceiver(), "Android")
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // Only a failure of the page itself counts; a failed image or script that the
                    // page fetches is ignored.
                    if (!request.isForMainFrame) return
                    logger.error(TAG, "Spreedly form failed to load: ${error.description}")
                    cartViewModel.showSpreedlyTimeoutError()
                    // Allowing state loss means the dismiss does not throw if the error arrives
                    // after the fragment's state is saved.
                    dismissAllowingStateLoss()
                }
            }
            loadUrl(formUrl())
        }
    }

    /**
     * Appends the query to whatever the configured URL already holds and encodes each value. For
     * example, 12.5 EUR for 2 passengers adds amount=12.5, currency=EUR and passengers=2.
     */
    private fun formUrl(): String = Uri.parse(remoteConfigs.getSpreedlyPaymentFormUrl()).buildUpon()
        .appendQueryParameter("amount", args.amount.amount.toString())
        .appendQueryParameter("currency", args.amount.currency)
        .appendQueryParameter("name", args.purchaserName)
        .appendQueryParameter("email", args.purchaserEmail)
        .appendQueryParameter("origin", args.origin)
        .appendQueryParameter("destination", args.destination)
        .appendQueryParameter("passengers", args.numberOfPassengers.toString())
        .build().toString()

    /** Called by the form's script with the token of the card the user entered. */
    private inner class TokenReceiver {
        @JavascriptInterface
        fun onPaymentMethodToken(token: String) {
            // @JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the main thread before touching the view model or dismissing.
            binding.root.post {
                cartViewModel.payWithToken(token)
                dismissAllowingStateLoss()
            }
        }
    }

    private companion object {
        const val TAG = "SpreedlyPaymentDialogFragment"
    }
}
