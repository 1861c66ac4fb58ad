/*
 * Hosts the results header in a single-item Compose adapter, pairing the header model with the
 * selected outbound trip; the item counts as valid only when the header is non-null. Each
 * composition holds both values in Compose state keyed on the pair and hands them to
 * renderResultsHeader with medium horizontal padding and a test tag.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import design.R as DesignR
import app.model2.ResultsHeaderUIModel
import app.model2.SelectedOutboundTripUIModel

internal class ResultsHeaderAdapter(
    header: ResultsHeaderUIModel?,
    stableBits: SelectedOutboundTripUIModel?
) : ComposeItemAdapter<Pair<ResultsHeaderUIModel?, SelectedOutboundTripUIModel?>>(
    header to stableBits,
) {

    override fun isValidItem(item: Pair<ResultsHeaderUIModel?, SelectedOutboundTripUIModel?>) = item.first != null

    @Composable
    override fun ItemComposable(item: Pair<ResultsHeaderUIModel?, SelectedOutboundTripUIModel?>) {
        // Keyed on item, so a different pair rebuilds both states instead of keeping the old
        // values.
        val header = remember(item) {
            mutableStateOf(
                item.first
            )
        }
        val selectedOutboundTrip = remember(item) {
            mutableStateOf(
                item.second
            )
        }

        renderResultsHeader(
            header,
            selectedOutboundTrip,
            Modifier
                .padding(horizontal = dimensionResource(DesignR.dimen.spacing_medium))
                .testTag(ResultsHeaderTag.ResultsHeaderView.tag)
        )
    }
}
