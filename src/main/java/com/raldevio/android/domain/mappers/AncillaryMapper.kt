/*
 * Converts an ancillary network response into the domain Ancillary, copying id and category and
 * rebuilding each price as a Price value. The typed toAncillary does the work. map is the untyped
 * Mapper entry point: it casts its input, so any object that is not an AncillaryResponse fails
 * with a ClassCastException.
 */
package com.raldevio.android.domain.mappers

import app.functions.Mapper
import com.raldevio.android.api.network.models.AncillaryResponse
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Price

class AncillaryMapper : Mapper<Any, Any> {

    fun toAncillary(objectToMap: AncillaryResponse): Ancillary {
        // When displayData is missing, title, description and reasons are empty and isRecommended
        // is false. oldPrice stays null unless partnerData carries a price.
        return Ancillary(
            id = objectToMap.id,
            category = objectToMap.category,
            title = objectToMap.displayData?.title.orEmpty(),
            description = objectToMap.displayData?.description.orEmpty(),
            eligibleReasons = objectToMap.displayData?.eligibleReasons.orEmpty(),
            isRecommended = objectToMap.displayData?.isRecommended ?: false,
            price = Price(
                amount = objectToMap.price.amount,
                currency = objectToMap.price.currency
            ),
            oldPrice = objectToMap.partnerData?.price?.let { partnerPrice ->
                Price(
                    amount = partnerPrice.amount,
                    currency = partnerPrice.currency
                )
            },
            mutualExclusivityId = objectToMap.mutualExclusivityId?.toShort()
        )
    }

    override fun map(objectToMap: Any): Any =
        toAncillary(objectToMap as AncillaryResponse)
}
