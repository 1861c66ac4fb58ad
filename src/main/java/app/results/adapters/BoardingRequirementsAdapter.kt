/*
 * Shows a trip's boarding requirements as a single Compose section inside a one-item recycler
 * adapter. The section gets the label requirements, the optional additional-requirements link and
 * a click callback for URLs. The item counts as valid only when there is something to show.
 */
package app.results.adapters

import androidx.compose.runtime.Composable
import app.booking.ui.InfoBoxUiModel
import adapters.SingleItemComposeRecyclerViewAdapter as SingleItemComposeAdapter
import app.credits.BoardingRequirementsSection
import app.model2.BoardingRequirementsUIModel
import app.model2.LabelUIModel

class BoardingRequirementsAdapter(
    private var boardingRequirements: BoardingRequirementsUIModel,
    private val onUrlClicked: (String) -> Unit,
    private val urlHandler: InfoBoxUiModel? = null
) : SingleItemComposeAdapter<BoardingRequirementsUIModel>(boardingRequirements) {

    /**
     * Only the LabelUIModel entries of the requirements are passed on; entries of other types are
     * dropped before rendering.
     */
    @Composable
    override fun ItemComposable(item: BoardingRequirementsUIModel) =
        BoardingRequirementsSection(
            boardingRequirements.requirements.filterIsInstance<LabelUIModel>(),
            boardingRequirements.additionalRequirementsUrl,
            onUrlClicked,
            urlHandler
        )

    /**
     * Gives true when there is at least one requirement or a URL that is neither null nor empty; a
     * null model gives false.
     */
    private fun hasBoardingInfo(item: BoardingRequirementsUIModel?): Boolean {
        return item != null &&
            (item.requirements.isNotEmpty() || item.additionalRequirementsUrl.isNullOrEmpty().not())
    }

    override fun isValidItem(item: BoardingRequirementsUIModel): Boolean = hasBoardingInfo(
        boardingRequirements
    )
}
