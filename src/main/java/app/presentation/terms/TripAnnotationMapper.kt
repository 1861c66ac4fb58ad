/*
 * Derives the text and style shown for a trip's annotation badge. pickAnnotation chooses one
 * annotation from a list, and the title, description and style mappers turn it into strings and a
 * style. Each mapper throws for any type other than ExclusiveDeal, Promo and SellingOut, which are
 * exactly the types pickAnnotation can return. The price helpers price the chosen fare and show a
 * saving either as an amount, a percentage, or the price before the saving.
 */
package app.presentation.terms

import app.di4.ResourceIds
import app.model2.AnnotationStyles
import app.resources3.ResourceProvider
import com.raldevio.android.domain.models.ClassFareOptions
import com.raldevio.android.domain.models.SearchedTrip
import com.raldevio.android.domain.models.TripAnnotation
import pricing.PriceFormatter
import java.math.RoundingMode
import kotlin.math.absoluteValue
import kotlin.reflect.KClass

/**
 * The saving is measured against the pre-discount price using integer division. With a total of
 * 900 and a delta of 100, 10000/1000 = 10 gives "10%". With 950 and 50, 5000/1000 = 5 is under 10,
 * so 50 is formatted in the trip currency and rounded down.
 */
fun TripAnnotation.PriceRelated.priceDeltaLabel(
    trip: SearchedTrip,
    classFareOption: ClassFareOptions,
    displayCurrencyIndex: Int,
): String {
    val priceDelta = (this.priceDelta?.total?.amount ?: 0L).absoluteValue

    // A fare missing from the sorted list gives -1, which is clamped to 0, so the first fare in
    // that order is priced instead.
    val fareIndex = trip.getFaresSortedByPrice(displayCurrencyIndex)
        .indexOf(classFareOption)
        .coerceAtLeast(0)
    val tripPrices = trip.getTripPrices(displayCurrencyIndex, fareIndex)
    val percentagePrice = (100 * priceDelta) / (tripPrices.total.amount + priceDelta)
    return if (percentagePrice < 10) {
        PriceFormatter.formatAmount(priceDelta, tripPrices.total.currency, 0, RoundingMode.FLOOR)
    } else {
        "${percentagePrice}%"
    }
}

fun TripAnnotation.Promo.promoPriceLabel(
    trip: SearchedTrip,
    classFareOption: ClassFareOptions,
    displayCurrencyIndex: Int,
    hideCharges: Boolean
): String? {
    if (this.priceDelta == null) return null
    // The delta and the trip price both use totalForDisplay with the same hideCharges flag, so the
    // two amounts include or exclude charges alike before they are summed.
    val priceDelta = this.priceDelta!!.totalForDisplay(hideCharges).amount.absoluteValue
    val fareIndex = trip.getFaresSortedByPrice(displayCurrencyIndex)
        .indexOf(classFareOption)
        .coerceAtLeast(0)
    val price = trip.getTripPrices(displayCurrencyIndex, fareIndex).totalForDisplay(hideCharges)
    val total = price.amount + priceDelta
    return PriceFormatter.formatPrice(total, price.currency)
}

/**
 * Picks by fixed priority, regardless of list order, and returns null if none remain. Exclusion
 * compares each element's exact runtime class, so excluding a supertype's class does not remove
 * its subtypes.
 */
fun List<TripAnnotation>.pickAnnotation(
    excludedAnnotations: Set<KClass<out TripAnnotation>> = emptySet()
): TripAnnotation? {
    val candidates = filter { it::class !in excludedAnnotations }
    return candidates
        .firstOrNull { it is TripAnnotation.ExclusiveDeal }
        ?: candidates
            .firstOrNull { it is TripAnnotation.Promo }
        ?: candidates
            .firstOrNull { it is TripAnnotation.SellingOut }
}

fun TripAnnotation.annotationTitle(resources: ResourceProvider): String {
    return resources.getString(
        when (this) {
            is TripAnnotation.ExclusiveDeal -> ResourceIds.exclusiveDealTitle
            is TripAnnotation.Promo -> ResourceIds.promoTitle
            is TripAnnotation.SellingOut -> ResourceIds.sellingOut
            else -> throw IllegalArgumentException("Unsupported annotation type: $this")
        }
    )
}

fun TripAnnotation.annotationDescription(
    trip: SearchedTrip,
    displayCurrencyIndex: Int,
    classFareOption: ClassFareOptions,
    resources: ResourceProvider
): String {
    // SellingOut uses the same resource for its title and description. Only Promo text is
    // formatted, using priceDeltaLabel.
    val variant = when (this) {
        is TripAnnotation.ExclusiveDeal -> ResourceIds.exclusiveDealDescription
        is TripAnnotation.Promo -> ResourceIds.promoDescription
        is TripAnnotation.SellingOut -> ResourceIds.sellingOut
        else -> throw IllegalArgumentException("Unsupported annotation type: $this")
    }
    return if (this is TripAnnotation.Promo) {
        resources.formatText(
            variant,
            this.priceDeltaLabel(
                trip,
                classFareOption = classFareOption,
                displayCurrencyIndex = displayCurrencyIndex
            )
        ).toString()
    } else {
        resources.getString(variant)
    }
}

fun TripAnnotation.annotationStyle(): AnnotationStyles.Style = when (this) {
    is TripAnnotation.ExclusiveDeal -> AnnotationStyles.Style.EXCLUSIVE_DEAL
    is TripAnnotation.Promo -> AnnotationStyles.Style.PROMO
    is TripAnnotation.SellingOut -> AnnotationStyles.Style.FEW_SEATS_LEFT
    else -> throw IllegalArgumentException("Unsupported annotation type: $this")
}
