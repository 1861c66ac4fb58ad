/*
 * Wraps one luggage policy in a single-item Compose adapter that draws the luggage section and
 * reports its item valid only when the constructor's policy has carry-on, checked or additional
 * bag data.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.runtime.Composable
import app.credits.LuggageSection
import app.model2.LuggagePolicyUIModel

class LuggagePolicyAdapter(
    private val luggagePolicy: LuggagePolicyUIModel,
) : ComposeItemAdapter<LuggagePolicyUIModel>(luggagePolicy) {

    @Composable
    override fun ItemComposable(item: LuggagePolicyUIModel) {
        composeItem(item as LuggagePolicyUIModel)
    }

    override fun isValidItem(item: LuggagePolicyUIModel): Boolean = isVisible(item as LuggagePolicyUIModel)

    @Composable
    fun composeItem(item: LuggagePolicyUIModel) {
        // Draws from the constructor's policy, so the item passed in is not used here.
        LuggageSection(luggagePolicy)
    }

    // Visibility is decided by the policy given to the constructor, not by the item.
    fun isVisible(item: LuggagePolicyUIModel) = hasAnyPolicy(luggagePolicy)

    private fun hasAnyPolicy(policy: LuggagePolicyUIModel?): Boolean {
        return policy?.let {
            it.carryOnBags != null || it.checkedBags != null || it.additionalBags != null
        } ?: false
    }
}
