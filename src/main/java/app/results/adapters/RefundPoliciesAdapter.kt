/*
 * Shows a list of refund policies as a single Compose item through the refund policies section,
 * and reports the item valid only when the list has at least one entry.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.runtime.Composable
import app.credits.RefundPoliciesSection
import app.model2.RefundPoliciesUIModel

class RefundPoliciesAdapter(
    refundPolicies: List<Any>,
) : ComposeItemAdapter<List<Any>>(refundPolicies) {

    @Composable
    override fun ItemComposable(item: List<Any>) {
        composeItem(item as List<Any>)
    }

    override fun isValidItem(item: List<Any>): Boolean = hasRefundPolicies(item as List<Any>)

    @Composable
    fun composeItem(item: List<Any>) {
        RefundPoliciesSection(item as List<RefundPoliciesUIModel>)
    }

    fun hasRefundPolicies(item: List<Any>): Boolean = item.isNotEmpty()
}
