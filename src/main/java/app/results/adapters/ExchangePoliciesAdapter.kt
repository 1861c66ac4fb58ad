/*
 * Shows a list of exchange policies as one Compose-drawn item: it counts as valid only when the
 * stored list has at least one policy, and is drawn by the policies section composable.
 */
package app.results.adapters

import androidx.compose.runtime.Composable
import adapters.SingleItemComposeRecyclerViewAdapter as ComposableAdapter
import app.credits.ExchangePoliciesSection as ExchangePolicies
import app.model2.PolicyUIModel as ExchangePolicy

class ExchangePoliciesAdapter(private var exchangePolicies: List<ExchangePolicy>) : ComposableAdapter<List<ExchangePolicy>>(exchangePolicies) {
    override fun isValidItem(item: List<ExchangePolicy>): Boolean
    = exchangePolicies.any()

    @Composable
    override fun ItemComposable(
        item: List<ExchangePolicy>
    ) = ExchangePolicies(exchangePolicies)
}
