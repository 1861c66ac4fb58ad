/*
 * Wraps a passenger section model as the single Compose item of a RecyclerView adapter and
 * forwards passenger clicks to the listener, using the index the section reports. The listener is
 * a var and is read on each click, so replacing it takes effect at once.
 */
package app.selection

import adapters.SingleItemComposeRecyclerViewAdapter
import androidx.compose.runtime.Composable
import app.checkout.compose.PassengerSection
import app.checkout.model.CheckoutPassengerSectionUIModel

class CheckoutPassengersComposeAdapter(
    sectionUIModel: CheckoutPassengerSectionUIModel,
    var listener: ItemClickListener
) :
    SingleItemComposeRecyclerViewAdapter<CheckoutPassengerSectionUIModel>(sectionUIModel) {

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    @Composable
    override fun ItemComposable(item: CheckoutPassengerSectionUIModel) {
        PassengerSection(
            data = item,
            onPassengerClicked = { listener.onItemClick(it) }
        )
    }

    /**
     * Every model is accepted as valid.
     */
    override fun isValidItem(item: CheckoutPassengerSectionUIModel) = true
}
