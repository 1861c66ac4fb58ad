package app.results.adapters

import androidx.compose.runtime.Composable
import common.ComposableAdapter
import results.ExchangePolicies
import results.ExchangePolicy

/**
 * Adapts a list of exchange policies into one composable item.
 */
class ExchangePoliciesAdapter(private var exchangePolicies: List<ExchangePolicy>) : ComposableAdapter<List<ExchangePolicy>>(exchangePolicies) {
    /**
     * Checks the list given to the constructor, not the argument, so it matches only when policies
     * exist.
     */
    override fun isForItem(item: List<ExchangePolicy>): Boolean
    = exchangePolicies.any()

    @Composable
    override fun ItemComposable(
        item: List<ExchangePolicy>
    ) = ExchangePolicies(exchangePolicies)
}
