/*
 * Converts a list of BookingRequirement values into icon labels, with the text taken from the
 * resource provider. Requirements that have no visual form are dropped, so the output can be
 * shorter than the input.
 */
package com.raldevio.android.app.features.results.mappers

import com.raldevio.android.domain.models.enums.BookingRequirement
import app.ui.components.ColorIds
import app.functions.Mapper
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.model2.LabelUIModel
import app.model2.LabelUIModel.LabelIcon

class BookingRequirementsMapper(
    private val resources: ResourceProvider
) : Mapper<Any?, Any?> {
    override fun map(o: Any?): Any? = mapTerms(o as List<BookingRequirement>)

    fun mapTerms(objectToMap: List<BookingRequirement>): List<LabelUIModel> {
        return objectToMap.mapNotNull { term ->
            when (term) {
                BookingRequirement.DISCOUNT_ELIGIBILITY_PROOF -> LabelIcon(
                    label = resources.getString(ResourceIds.discountEligibilityProof),
                    iconResId = ColorIds.discountEligibilityProofIcon
                )
                // Returning null here makes mapNotNull skip the entry, so EXPLICIT_OPT_IN never
                // produces a label.
                BookingRequirement.EXPLICIT_OPT_IN -> null
            }
        }
    }
}
