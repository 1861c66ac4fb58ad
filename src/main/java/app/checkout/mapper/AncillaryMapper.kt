/*
 * Turns a cart's available ancillaries into the checkout add-ons UI model. Each item is marked
 * selected when its id is among the cart's selected ids. map delegates to toAncillaryList, which
 * regroups the list by mutual-exclusivity id before converting each entry through toAncillaryItem.
 */
package app.checkout.mapper

import app.functions.Mapper
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import app.checkout.model.AncillaryItem
import app.checkout.model.CheckoutTravelAddonsUIModel

object AncillaryMapper: Mapper<Cart, CheckoutTravelAddonsUIModel> {

    private fun toAncillaryItem(ancillary: Ancillary, isSelected: Boolean) = AncillaryItem(
            ancillaryId = ancillary.id,
            isSelected = isSelected,
            isRecommended = ancillary.isRecommended,
            title = ancillary.title,
            description = ancillary.description,
            eligibleReasons = ancillary.eligibleReasons,
            price = ancillary.price.format(2),
            oldPrice = ancillary.oldPrice?.format(2))

    fun toAncillaryList(objectToMap: Cart): CheckoutTravelAddonsUIModel
            = CheckoutTravelAddonsUIModel(
            ancillaries = objectToMap.ancillaries.available.groupBy {
                // groupBy keeps groups in order of first appearance and entries in their original
                // order, so [A(x), B(y), C(x)] becomes [A, C, B], with nothing dropped.
                it.mutualExclusivityId
            }.flatMap { (_, ancillaries) ->
                ancillaries.map {
                    toAncillaryItem(it, objectToMap.ancillaries.selectedIds.contains(it.id))
                }}
    )

    override fun map(objectToMap: Cart): CheckoutTravelAddonsUIModel {
        return toAncillaryList((objectToMap as Cart))
    }

}
