/*
 * Builds the coroutine body that a CheckoutViewModel runs to open checkout. If the run is not a
 * restart and a cart already exists, it refreshes the user status and resumes that checkout.
 * Otherwise it awaits the leg prices and picks the matching fare for each leg. It then saves the
 * rounded total as the last price seen and starts a checkout from the search parameters.
 */
package com.raldevio.android.app.features.checkout

import kotlinx.coroutines.CoroutineScope
import app.analytics.checkout.BeginCheckout
import app.money.CentsDollarConverter
import app.money.DollarCentsConverter
import com.raldevio.android.domain.models.SearchParameters
import com.raldevio.android.domain.usecase.checkout.InitializeCheckoutUseCase
import kotlin.math.ceil

/**
 * Returns the block without running it, so the caller must launch it in a CoroutineScope.
 */
private fun CheckoutViewModel.priceComputation(
    isRestarted: Boolean,
    searchParameters: SearchParameters,
): suspend CoroutineScope.() -> Unit =
    {
        if (!isRestarted && cart != null) {
            refreshUserStatus()
            resumeCheckout()
        } else {
            // Passing this ties the fetch to the launching coroutine, and await suspends until the
            // leg prices arrive.
            val ancillariesResults = searchFlowRepository.fetchLegPrices(scope = this).await()

            // Capacity is the leg count, since one entry is added per leg.
            val addedFareTotal = ArrayList<Double>(ancillariesResults.size)

            ancillariesResults.forEach { (leg, selectedClass) ->
                val selectedFull =
                    selectedClass.searchedTrip
                        .getClassFareOptionsForLeg(leg)
                        .firstOrNull {
                            // The fare must match by id, and every class it covers must be among
                            // the selected classes.
                            it.fareId == selectedClass.fareId &&
                                it.classSelections
                                    .map { ancillariesClass -> ancillariesClass.classId }
                                    .all { classId -> selectedClass.classSelections.values.contains(classId) }
                        }
                // Null when no fare option matched, priced in the repository's currency.
                val fareFull =
                    selectedFull?.fullPrices?.totalForDisplay(
                        searchFlowRepository.currency,
                    )

                // Null exactly when fareFull is null, so the !! below only runs on a value.
                val fareDollars = fareFull?.let { CentsDollarConverter.centsToDollars(it.amount) }

                // Each leg is rounded up to whole dollars before summing, e.g. legs of 1234 and
                // 5601 cents become 13.0 + 57.0 = 70.0, saved as 7000 cents. A leg with no
                // matching fare adds 0.
                addedFareTotal.add(if (fareFull != null) ceil(fareDollars!!) else 0.0)
            }

            saveLastPriceSeen(DollarCentsConverter.dollarsToCents(addedFareTotal.sum()))

            // BeginCheckout is tracked from the onCartCreated callback rather than when this block
            // runs.
            initializeCheckout(
                parameters =
                    InitializeCheckoutUseCase.Parameters.SearchBasedParameters(
                        searchParameters = searchParameters,
                        searchedTripSelection = searchFlowRepository.searchedTripSelection,
                        supportedPaymentProviders = paymentConfiguration.providers,
                        onCartCreated = { tracker.track(BeginCheckout) },
                    ),
            )
        }
    }
