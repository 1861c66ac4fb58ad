/*
 * Renders one charges section as a Compose item inside a RecyclerView and keeps a check state for
 * each explicit opt-in that the section shows. On construction, loadCharges reads the current
 * charges value once and fills chargeItems. It keeps the existing state of any matching opt-in and
 * sets the rest to Unchecked. The composable is handed the flow itself rather than a snapshot.
 * When payment is pressed, the caller learns whether every opt-in is checked, and any unchecked
 * ones become Error.
 */
package app.selection

import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.compose.runtime.Composable
import app.checkout.compose.CheckoutChargesSection
import app.checkout.model.ExplicitOptInUIModel
import app.checkout.seats.CheckoutChargesState
import kotlinx.coroutines.flow.MutableStateFlow

class ChargesComposeAdapter(
    private val chargesState: CheckoutChargesState,
    private val onPaymentButtonClicked: (enable: Boolean) -> Unit,
    private val onTermsClicked: (url: String) -> Unit,
) : SingleItemComposeRecyclerViewAdapter<Void?>(null) {
    /**
     * Holds each opt-in paired with its state. Every change replaces the whole list instead of
     * mutating it.
     */
    private var chargeItems =
        MutableStateFlow<List<Pair<ExplicitOptInUIModel, CheckState>>>(emptyList())

    init {
        loadCharges()
    }

    @Composable
    override fun ItemComposable(item: Void?) {
        CheckoutChargesSection(
            chargesState = chargesState,
            explicitOptInsState = chargeItems,
            onPaymentButtonClicked = { onPaymentButtonClicked() },
            onTermsClicked = onTermsClicked
        )
    }

    override fun isValidItem(item: Void?) = true

    private fun onPaymentButtonClicked() {
        val items = chargeItems.value
        // On an empty list all returns true, so having no opt-ins reports payment as enabled.
        val allItemsChecked = items.all { it.second == CheckState.Checked }
        onPaymentButtonClicked(allItemsChecked)
        if (!allItemsChecked) {
            // Items still unchecked are flagged as errors
            chargeItems.value = chargeItems.value.map { (optIn, checkState) ->
                if (checkState == CheckState.Unchecked) {
                    // Example: [Checked, Unchecked, Error] reports false and becomes [Checked,
                    // Error, Error].
                    optIn to CheckState.Error
                } else {
                    optIn to checkState
                }
            }
        }
    }

    private fun loadCharges() {
        val hotelListItems =
            mutableListOf<Pair<ExplicitOptInUIModel, CheckState>>()

        // If the charges value is null, chargeItems is left as it was, which is empty at
        // construction.
        chargesState.chargesState.value?.let { charges ->
            charges.explicitOptIns.forEach {

                val explicitOptInUIModel = it
                // Matching uses equals on the UI model. Because chargeItems is still empty during
                // init, every opt-in starts Unchecked.
                val explicitOptInCheckState = chargeItems.value.firstOrNull { (optIn, _) ->
                    optIn == explicitOptInUIModel
                }

                hotelListItems.add(
                    explicitOptInUIModel to (explicitOptInCheckState?.second ?: CheckState.Unchecked)
                )
            }

            chargeItems.value = hotelListItems
        }
    }
}
