/*
 * Converts a LuggagePolicy into a LuggagePolicyUIModel with separate carry-on, checked and extra
 * luggage entries, and any of these may be null. Label text comes from the ResourceProvider.
 * Weights are shown in kilograms and pounds, and dimensions in centimetres and inches, using
 * UnitConverter. The Android Context is used only to build the extra luggage fee text.
 */
package com.raldevio.android.app.features.results.mappers

import android.content.Context
import com.raldevio.android.domain.models.CarryOnLuggage
import com.raldevio.android.domain.models.CheckedLuggage
import com.raldevio.android.domain.models.ExtraLuggage
import com.raldevio.android.domain.models.LuggageFee
import com.raldevio.android.domain.models.LuggagePolicy
import app.ui.components.ColorIds
import app.format5.formatTrimmedDecimal as decimalString
import app.functions.Mapper
import app.presentation.terms.getLuggageFeeText
import app.di4.CheckoutStrings
import app.di4.ResourceIds
import app.resources3.ResourceProvider
import app.model2.CheckedBagsUIModel
import app.model2.LabelUIModel
import app.model2.LabelUIModel.LabelIcon
import app.model2.LabelUIModel.LabelValue
import app.model2.LuggagePolicyUIModel
import app.core.UnitConverter

class LuggagePolicyMapper(
    private val context: Context,
    private val resources: ResourceProvider
) : Mapper<Any?, Any?> {
    /**
     * Both helpers go through formatTrimmedDecimal: 0 decimals for inch dimensions and 1 decimal
     * for weights.
     */
    private fun formatWholeNumber(value: Double) = value.decimalString(0)
    private fun formatDecimal(value: Double) = value.decimalString(1)

    private fun mapExtraLuggage(luggage: ExtraLuggage): LabelUIModel? {
        // An Unknown fee hides the extra luggage row entirely, so the policy gets a null
        // additionalBags.
        if (luggage.fee == LuggageFee.Unknown) return null

        // A positive count gives a pluralized count label; zero or a negative count only states
        // that extra luggage is available.
        val labelContent: String = if (luggage.count > 0) {
            resources.getQuantityString(
                CheckoutStrings.extraLuggageCount, luggage.count
            )
        } else {
            resources.getString(ResourceIds.extraLuggageAvailable)
        }

        return LabelValue(
            label = labelContent,
            value = luggage.fee.getLuggageFeeText(context),
            iconResId = ColorIds.extraLuggageIcon
        )
    }

    private fun mapCarryOnLuggage(luggage: CarryOnLuggage): LabelUIModel? {
        val iconResId: Int = ColorIds.carryOnIcon

        // Carry on count can be null meaning is not sure how many carry ons. We don't show this
        return luggage.count?.let { count ->
            val labelContent: String = resources.getQuantityString(
                CheckoutStrings.carryOnCount, count
            )

            // If there is at least one item show weights.
            if (count > 0) {
                // Weight can be null meaning we are not sure how much it weights.
                val kilograms = luggage.weightPerItemKg
                // The kilogram value and its UnitConverter pound value both go through
                // formatDecimal into carryOnWeightPerItem. The return statements leave
                // mapCarryOnLuggage directly from inside the let lambdas.
                return (kilograms?.let { weight ->
                    val labelValue = resources.getFormattedString(
                            ResourceIds.carryOnWeightPerItem,
                            formatDecimal(weight), formatDecimal(
                            UnitConverter.kilogramsToPounds(weight)
                    )
                    )

                    LabelValue(
                            label = labelContent,
                            value = labelValue,
                            iconResId = ColorIds.carryOnIcon
                    )
                } ?: LabelValue(
                                label = labelContent,
                                value = resources.getString(ResourceIds.carryOnWithoutWeight),
                                iconResId = iconResId))
            } else {
                // Otherwise just mention the number and don't show any weight.
                return LabelIcon(
                        label = labelContent,
                        iconResId = iconResId)
            }
        }
    }

    /**
     * A null count gives null and a zero count gives only the count label. A positive count adds
     * per-item weight, total weight and dimensions, each only when its source value is present.
     */
    private fun mapCheckedLuggage(luggage: CheckedLuggage): CheckedBagsUIModel? {
        return luggage.count?.let { count ->
            val mainContent = resources.getQuantityString(
                CheckoutStrings.checkedCount, count
            )
            return if (count > 0) {
                val perItemWeight: String? = luggage.weightPerItemKg?.let { weightPerItemKg ->
                    resources.getFormattedString(
                            ResourceIds.checkedWeightPerItem,
                            formatDecimal(weightPerItemKg), formatDecimal(UnitConverter.kilogramsToPounds(weightPerItemKg))
                    )
                }

                val totalWeight: String? = luggage.totalKg?.let { totalKg ->
                    resources.getFormattedString(
                            ResourceIds.checkedTotalWeight,
                            formatDecimal(totalKg), formatDecimal(UnitConverter.kilogramsToPounds(totalKg))
                    )
                }

                // Centimetre sides are inserted as stored in the order height×width×length. Each
                // inch side is converted separately and formatted with zero decimals.
                val dimensions: String? = luggage.dimensionsInCm?.let {
                    resources.getFormattedString(
                            ResourceIds.checkedDimensions,
                            "${it.height}×${it.width}×${it.length}",
                            "${formatWholeNumber(UnitConverter.centimetersToInches(it.height))}×${formatWholeNumber(UnitConverter.centimetersToInches(it.width))}×${formatWholeNumber(UnitConverter.centimetersToInches(it.length))}"
                    )
                }

                CheckedBagsUIModel(
                        label = mainContent,
                        itemWeightDescription = perItemWeight,
                        totalWeightDescription = totalWeight,
                        dimensionsDescription = dimensions)
            } else {
                CheckedBagsUIModel(
                        label = mainContent,
                        itemWeightDescription = null,
                        totalWeightDescription = null,
                        dimensionsDescription = null)
            }
        }
    }

    /**
     * Each section is mapped on its own, so any mix of null and filled sections can reach the UI
     * model.
     */
    fun mapLuggagePolicy(objectToMap: LuggagePolicy) =
            LuggagePolicyUIModel(
                    carryOnBags = mapCarryOnLuggage(objectToMap.carryOn),
                    checkedBags = mapCheckedLuggage(objectToMap.checkedLuggage),
                    additionalBags = mapExtraLuggage(objectToMap.extraLuggage)
            )

    override fun map(o: Any?): Any? = mapLuggagePolicy(o as LuggagePolicy)
}
