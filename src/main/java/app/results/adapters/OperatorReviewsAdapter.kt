/*
 * Shows a list of operator reviews as one Compose item and reports it invalid when the list is
 * empty; the section's expand and collapse changes go to the caller's callback.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.runtime.Composable
import app.logtags.DepartureDetailsReviewsSection
import app.model2.OperatorReviewsUIModel

class OperatorReviewsAdapter(
    reviews: List<Any>,
    private val onExpandableStateChanged: (Boolean) -> Unit,
) : ComposeItemAdapter<List<Any>>(reviews) {

    @Composable
    override fun ItemComposable(item: List<Any>) {
        composeItem(item as List<Any>)
    }

    override fun isValidItem(item: List<Any>): Boolean = hasReviews(item as List<Any>)

    @Composable
    fun composeItem(item: List<Any>) {
        DepartureDetailsReviewsSection(
            operatorReviews = item as List<OperatorReviewsUIModel>,
            onChange = onExpandableStateChanged
        )
    }

    /**
     * An empty list makes isValidItem return false for this adapter's item.
     */
    fun hasReviews(item: List<Any>): Boolean = item.isNotEmpty()
}
