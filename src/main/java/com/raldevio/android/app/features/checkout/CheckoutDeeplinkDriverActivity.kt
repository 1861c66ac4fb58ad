/*
 * Takes a cart id from its intent and loads that cart's search parameters on the IO scheduler. It
 * then launches a back stack of the main screen, search results for those parameters, and checkout
 * for the cart. A missing cart id or a failed load is logged, and the user is sent to the main
 * screen's error intent. The Rx subscription is kept so onDestroy can dispose it.
 */
package com.raldevio.android.app.features.checkout

import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import checkout.deeplink.CheckoutDeeplinkDriver
import com.raldevio.android.app.MainActivity
import com.raldevio.android.app.features.results.SearchResultsActivity
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.SearchParameters
import dagger.hilt.android.AndroidEntryPoint
import errors.toErrorMessage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import app.logging.Logger
import app.resources3.ResourceProvider

/**
 * Launches the checkout flow for a cart ID.
 *
 */
@AndroidEntryPoint
class CheckoutDeeplinkDriverActivity : HiltCheckoutDeeplinkDriverActivity() {
    companion object {
        /**
         * The same key is used to write the extra in createIntent and to read it in onCreate.
         */
        private const val CART_ID_ARG = "cartID"

        fun createIntent(context: Context, cartId: String): Intent {
            return Intent(context, CheckoutDeeplinkDriverActivity::class.java).apply {
                putExtra(CART_ID_ARG, cartId)
            }
        }
    }

    @Inject
    internal lateinit var checkoutDeeplinkDriver: CheckoutDeeplinkDriver

    @Inject
    internal lateinit var resources: ResourceProvider

    @Inject
    internal lateinit var logger: Logger

    private var searchDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty Compose content keeps the screen blank while the load runs.
        setContent { }

        val cartId = intent.getStringExtra(CART_ID_ARG)

        if (cartId != null) {
            loadSearchParameters(cartId)
        } else {
            showCheckoutError(IllegalArgumentException("No argument passed for cart id"))
        }
    }

    override fun onDestroy() {
        // Disposing stops the load callbacks from starting activities after this activity is
        // destroyed.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private fun loadSearchParameters(cartId: String) {
        // Loading runs on the IO scheduler. Both callbacks come back on the main thread because
        // they start activities.
        searchDisposable = checkoutDeeplinkDriver.loadSearchParameters(cartId)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { searchParams ->
                    startCheckoutFlow(searchParams, cartId)
                },
                { throwable ->
                    showCheckoutError(throwable)
                }
            )
    }

    private fun startCheckoutFlow(searchParameters: SearchParameters, cartId: String) {
        // The checkout intent is added last, so checkout ends up on top with search results and
        // then the main screen beneath it.
        TaskStackBuilder.create(this).run {
            addNextIntent(MainActivity.createIntent(this@CheckoutDeeplinkDriverActivity))
            addParentStack(MainActivity::class.java)

            addNextIntent(
                SearchResultsActivity.createIntent(
                    this@CheckoutDeeplinkDriverActivity,
                    searchParameters
                )
            )
            addParentStack(SearchResultsActivity::class.java)

            val checkoutIntent = CheckoutActivity.createIntentForCart(
                this@CheckoutDeeplinkDriverActivity,
                cartId
            )
            addNextIntent(checkoutIntent)

            startActivities()
            // Finishing after startActivities keeps this driver activity out of the back stack.
            finish()
        }
    }

    private fun showCheckoutError(throwable: Throwable) {
        // The wrapped exception is only used for logging. The user-facing message is built from
        // the original throwable.
        val exception = CheckoutDeepLinkException(throwable)

        logger.logError("CheckoutDeeplinkDriverActivity", exception, exception.message!!)

        startActivity(
            MainActivity.createErrorIntent(
                this,
                throwable.toErrorMessage(resources)
            )
        )
    }
}
