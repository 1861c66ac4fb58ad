/*
 * Hosts a Yuno checkout as a Compose screen and hands the outcome back to the caller through the
 * activity result. onCreate resolves the checkout session, registers the view model as the
 * listener of YunoPaymentEventBridge, initializes the SDK, then starts observing payment events
 * before rendering the picker. The pay button launches the SDK, and the one-time token comes back
 * through the bridge. An ActionRequired event then continues checkout, and its payment status also
 * returns through the bridge. Success, error and user-cancel events finish the activity with
 * RESULT_OK, code 99 or RESULT_CANCELED, while onNewIntent and onResume handle the return from an
 * external redirect.
 */
package com.raldevio.android.app.payment.yuno

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.raldevio.android.core.logging.logError
import design.composables.BottomActionBar
import androidx.compose.material3.Button
import design.composables.DismissAction
import com.raldevio.android.R
import design.R as DesignR
import javax.inject.Inject
import loading.LoadingMessage
import loading.LoadingOverlay
import app.logging.Logger
import paymentmethods.YunoPaymentMethodsList
import app.resources3.ResourceProvider
import app.checkout.seats.CheckoutYunoState
import theme.AppTheme
import app.credits.LoadingToolbar
import unnamed.continueCheckout
import unnamed.initialize
import unnamed.launchFullSdk
import java.lang.RuntimeException

/**
 * The base class provides the injection behind the two lateinit fields, which are only safe to
 * read after super.onCreate has run.
 */
class YunoPaymentActivity : YunoPaymentActivityBase() {
    @Inject lateinit var logger: Logger
    @Inject lateinit var resourceProvider: ResourceProvider

    private val viewModel: YunoPaymentViewModel by viewModels()

    companion object {
        private const val TAG = "YunoPaymentActivity"

        // The extra keys written here must match the two keys read in onCreate, or the activity
        // throws at startup.
        fun createIntent(context: Context, checkoutSession: String, countryCode: String): Intent {
            val intent = Intent(context, YunoPaymentActivity::class.java)
            intent.putExtra("checkoutSession", checkoutSession)
            intent.putExtra("countryCode", countryCode)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Both extras must be present for the intent to win, e.g. a session without a country code
        // falls back to the session already saved in the view model.
        val intentCheckoutSession = intent.getStringExtra("checkoutSession")
        val intentCountryCode = intent.getStringExtra("countryCode")

        // The intent values are saved to the view model so that later reads of
        // viewModel.checkoutSession, such as in launchPurchaseFlow, see the same pair. If neither
        // source yields a session, the elvis throws and the activity crashes.
        val checkoutSession =
            if (intentCheckoutSession != null && intentCountryCode != null) {
                viewModel.saveCheckoutSession(intentCheckoutSession, intentCountryCode)
                YunoPaymentViewModel.CheckoutSessionState(intentCheckoutSession, intentCountryCode)
            } else {
                viewModel.checkoutSession
            }
                ?: throw RuntimeException("No checkout session passed for payment")

        // route Yuno callbacks to the view model
        YunoPaymentEventBridge.setListener(viewModel)

        // initialize CheckoutLauncher
        initialize(
            checkoutSession = checkoutSession.checkoutSession,
            countryCode = checkoutSession.countryCode
        )

        // A non-null bundle means the activity is being recreated. That is logged as an error
        // without throwing, and payment state is restored only when isYunoUrl accepts the intent
        // data.
        if (savedInstanceState != null) {
            val e = YunoPaymentActivityRestorationException()
            logError(logger,
                TAG,
                e,
                e.message!!,
            )
            val redirectData = intent.data
            if (redirectData != null && redirectData.isYunoUrl()) {
                viewModel.restorePaymentState()
            }
        }

        // Observation starts before the UI is set so that no event posted during composition is
        // missed.
        observeEvents()
        setContent { YunoPaymentMethodsPicker(viewModel.dropInController) }
    }

    @Composable
    private fun YunoPaymentMethodsPicker(state: CheckoutYunoState) {
        // Plain remember, not rememberSaveable, so the selection resets to false when the activity
        // is recreated and the pay button is disabled until the list reports again.
        var isPaymentMethodSelected: Boolean by remember { mutableStateOf(false) }
        val viewState by state.state.observeAsState()

        // Before the LiveData emits, viewState is null, so the screen shows as loading.
        val isLoading by remember { derivedStateOf { viewState?.isLoading ?: true } }
        val loadingMessage by remember {
            derivedStateOf {
                // WaitingForRedirectAction shows the gateway-connecting message, and every other
                // state, including null, shows processing payment.
                if (viewState is YunoPaymentViewModel.ViewState.WaitingForRedirectAction) {
                    LoadingMessage.CHECKOUT_CONNECTING_GATEWAY
                } else {
                    LoadingMessage.CHECKOUT_PROCESSING_PAYMENT
                }
            }
        }
        // A null state counts as cancellable but hides the pay button, so the user can leave
        // before the first state arrives.
        val canGoBack by remember { derivedStateOf { viewState?.isCancellable ?: true } }
        val isPayButtonVisible by remember { derivedStateOf { viewState?.isPayButtonVisible ?: false } }

        AppTheme {
            // The toolbar's navigation action calls finish without setResult, so the caller gets
            // the default RESULT_CANCELED with no extras. This differs from cancelAndFinish, which
            // adds a flag.
            Scaffold(
                topBar = {
                    LoadingToolbar(
                        title = stringResource(R.string.title),
                        dismissAction =
                            if (canGoBack) DismissAction.BACK else DismissAction.NONE,
                        navigationAction = ::finish,
                        visible = isLoading,
                    )
                },
                bottomBar = {
                    if (isPayButtonVisible) {
                        BottomActionBar {
                            // The button is enabled only after YunoPaymentMethodsList reports a
                            // selection. The generated token goes to the bridge rather than
                            // straight to the view model.
                            Button(
                                onClick = {
                                    this@YunoPaymentActivity.launchFullSdk(
                                        showPaymentStatus = false,
                                        onGenerateToken = { data ->
                                            YunoPaymentEventBridge.dispatchOneTimeToken(data!!)
                                        },
                                    )
                                },
                                modifier =
                                    Modifier.padding(dimensionResource(DesignR.dimen.spacing))
                                        .fillMaxWidth(),
                                enabled = isPaymentMethodSelected,
                            ) {
                                Text(text = stringResource(R.string.pay))
                            }
                        }
                    }
                },
                content = { paddingValues ->
                    Column(
                        modifier =
                            Modifier.background(MaterialTheme.colorScheme.surface)
                                .padding(paddingValues)
                                .padding(top = dimensionResource(DesignR.dimen.spacing))
                                .fillMaxSize(),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The list takes the activity itself, and its selection callback is the
                        // only writer of isPaymentMethodSelected.
                        YunoPaymentMethodsList(
                            this@YunoPaymentActivity,
                            onSelectionChanged = { isSelected, _ ->
                                isPaymentMethodSelected = isSelected
                            },
                        )
                    }
                    AnimatedVisibility(visible = isLoading) {
                        // Declared after the Column in the same content slot, so the overlay draws
                        // on top of the list while loading.
                        LoadingOverlay(loadingMessage)
                    }
                },
            )
            // Swallows system back presses while the payment can't be left
            BackHandler(enabled = !canGoBack) {}
        }
    }

    /**
     * Runs only for ActionRequired events. The status callback tags the SDK result with the
     * purchase id and UUID from that event before dispatching it through the bridge to the
     * registered listener.
     */
    private fun launchPurchaseFlow(purchaseId: Long, purchaseUUID: String) {
        val checkoutSession = viewModel.checkoutSession
        continueCheckout(
            showPaymentStatus = false,
            checkoutSession = checkoutSession?.checkoutSession,
            countryCode = checkoutSession?.countryCode,
            onPaymentStatus = { status, subStatus ->
                logger.info(TAG, "Yuno callbackPaymentState result: $status, subStatus: $subStatus")
                YunoPaymentEventBridge.dispatchPaymentResult(
                    status,
                    subStatus,
                    purchaseId,
                    purchaseUUID
                )
            }
        )
    }

    private fun observeEvents() {
        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is at least started.
        viewModel.dropInController.actionLiveData.observe(this) { handleEvent(this, it) }
    }

    private fun handleEvent(
        activity: YunoPaymentActivity,
        event: YunoPaymentViewModel.PaymentState
    ) {
        // Three of the four branches end the activity, and only ActionRequired keeps it open.
        when (event) {
            is YunoPaymentViewModel.PaymentState.ActionRequired -> {
                activity.launchPurchaseFlow(event.purchaseId, event.purchaseUUID)
            }
            is YunoPaymentViewModel.PaymentState.PaymentError -> {
                activity.finishWithError(event.dropInJsonError)
            }
            is YunoPaymentViewModel.PaymentState.PaymentSuccess -> {
                activity.finishWithResult(event.purchaseInfoJson)
            }
            is YunoPaymentViewModel.PaymentState.CancelledByUser -> {
                activity.cancelAndFinish()
            }
        }
    }

    /**
     * The cancelled_by_user_on_action extra lets the caller tell this cancel apart from a plain
     * back navigation, which also yields RESULT_CANCELED.
     */
    private fun cancelAndFinish() {
        val intent = Intent()
        intent.putExtras(bundleOf("cancelled_by_user_on_action" to true))
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Code 99 is a custom result code, and the caller reads the error JSON from the yuno_error
     * extra.
     */
    private fun finishWithError(dropInJsonError: String) {
        val intent = Intent()
        intent.putExtras(bundleOf("yuno_error" to dropInJsonError))
        setResult(99, intent)
        finish()
    }

    /**
     * The caller reads the purchase JSON from the yuno_result extra.
     */
    private fun finishWithResult(purchaseInfoJson: String) {
        val intent = Intent()
        intent.putExtras(bundleOf("yuno_result" to purchaseInfoJson))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        // This unregisters the view model set in onCreate, and a recreated activity registers its
        // own again in onCreate.
        YunoPaymentEventBridge.setListener(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onResume, which runs after this, see the redirect URI
        // and skip checkRedirectResult.
        setIntent(intent)
        val redirectData = intent.data
        if (redirectData != null && redirectData.isYunoUrl()) {
            logger.info(TAG, "Received Yuno redirect return URI: ${intent.data}")
            viewModel.restorePaymentState()
        }
    }

    /**
     * When the current intent carries a Yuno redirect, state was already restored in onCreate or
     * onNewIntent, so the check is skipped. Because the intent persists, later resumes skip it
     * too.
     */
    override fun onResume() {
        super.onResume()
        val redirectData = intent.data
        if (redirectData != null && redirectData.isYunoUrl()) {
            return
        }
        viewModel.checkRedirectResult()
    }
}
