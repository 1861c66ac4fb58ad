/*
 * Maps each luggage fee kind to a localized sentence, inserting an amount formatted with its
 * currency for per-item and per-kg fees.
 */
package app.presentation.terms

import android.content.Context

import com.raldevio.android.domain.models.LuggageFee

import pricing.PriceFormatter

/**
 * Any fee kind not matched by the branches below falls back to the contact-carrier text, so new
 * kinds still produce a string.
 */
fun LuggageFee.getLuggageFeeText(
    context: Context,
): String = when (this) {
    is LuggageFee.NotAllowed -> context.getString(app.res.R.string.ticket__item_additional_luggage_fee__not_allowed)

    is LuggageFee.BuyExtraSeat -> context.getString(app.res.R.string.ticket__item_additional_luggage_fee__buy_extra_seat)

    is LuggageFee.SeeAtStation -> context.getString(app.res.R.string.ticket__item_additional_luggage_fee__see_station)

    is LuggageFee.PerItem -> context.getString(
        app.res.R.string.ticket__item_additional_luggage_fee__price_per_item,
        PriceFormatter.format(amount, currency)
    )

    is LuggageFee.PerKg -> context.getString(
        app.res.R.string.ticket__item_additional_luggage_fee__price_per_kg,
        PriceFormatter.format(amount, currency)
    )

    else -> context.getString(app.res.R.string.ticket__item_additional_luggage_fee__contact_carrier)
}
