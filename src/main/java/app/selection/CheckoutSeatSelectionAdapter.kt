/*
 * Shows one seat selection section as a Compose item and turns clicks, which the section reports
 * by segment id, into the matching vehicle model for the callback.
 */
package app.selection

import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.compose.runtime.Composable
import app.checkout.compose.checkoutSeatSelectionSection
import app.checkout.model.CheckoutSeatSelectionUIModel
import com.raldevio.android.app.features.results.models.SeatSelectionVehicleUIModel

class CheckoutSeatSelectionAdapter(
    checkoutSeatSelectionUIModel: CheckoutSeatSelectionUIModel,
    var onSeatSelectionClicked: (item: SeatSelectionVehicleUIModel) -> Unit
) :
    SingleItemComposeRecyclerViewAdapter<CheckoutSeatSelectionUIModel>(checkoutSeatSelectionUIModel) {

    @Composable
    override fun ItemComposable(item: CheckoutSeatSelectionUIModel) {
        checkoutSeatSelectionSection(
            checkoutSeatSelectionUIModel = item,
            onSeatSelectionClicked = { segmentId ->
                onSeatSelectionClicked(item.segmentsInfo.first { it.seatSelectionVehicleUIModel.segmentId == segmentId }.seatSelectionVehicleUIModel)
            }
        )
    }

    override fun isValidItem(item: CheckoutSeatSelectionUIModel) = true
}
