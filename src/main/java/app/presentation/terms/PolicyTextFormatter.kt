/*
 * Turns a ticket's exchange or refund policy into display text through a ResourceProvider: one
 * function describes the fee, one the time window in which the policy applies, and one the minimum
 * amount due. Each reads the policy's type, fee or window, checks cases in a fixed order and
 * returns the string resource of the first match.
 */
package app.presentation.terms

import app.core.DurationFormatter
import app.format5.formatPercent
import app.resources3.ResourceProvider

import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.PolicyFee
import com.raldevio.android.domain.models.PolicyWindow

import pricing.PriceFormatter

fun Policy<*>.getPolicyText(resources: ResourceProvider): String? {
    val type = this.type
    val fee = this.fee
    // Type checks come before fee checks, so a no-exchange or no-refund policy shows the
    // not-allowed text even if it also carries a fee.
    if (type is ExchangePolicyType && type == ExchangePolicyType.NO_EXCHANGE) {
        return resources.getString(app.res.R.string.ticket__item_policy__exchange_not_allowed)
    }
    if (type is RefundPolicyType && type == RefundPolicyType.NO_REFUND) {
        return resources.getString(app.res.R.string.ticket__item_policy__no_refund_allowed)
    }
    // A flat fee reads the same for exchange and refund; its amount is converted with toLong
    // before formatting.
    if (fee is PolicyFee.Flat) {
        return resources.formatString(
            app.res.R.string.ticket__item_policy__flat_fee_format,
            PriceFormatter.format(fee.amount.toLong(), fee.currency, 0)
        )
    }
    if (fee is PolicyFee.Percent) {
        // Exchange shows the percentage itself in the fee text, while any other type shows its
        // complement in the refund text: a percentage of 0.25 is passed as 0.75.
        when (type) {
            is ExchangePolicyType -> return resources.formatString(
                app.res.R.string.ticket__item_policy__flat_fee_format,
                formatPercent(fee.percentage)
            )

            else -> return resources.formatString(
                app.res.R.string.ticket__item_policy__refund_fee_format,
                formatPercent(1.0 - fee.percentage.toDouble())
            )
        }
    }
    // A free refund goes through the refund text with a full 1.0, which is what the complement
    // rule above gives for a zero percentage.
    if (fee is PolicyFee.Free) {
        return when (type) {
            is ExchangePolicyType -> resources.getString(app.res.R.string.ticket__item_policy__exchange_allowed_no_fee)
            else -> resources.formatString(app.res.R.string.ticket__item_policy__refund_fee_format, formatPercent(1.0))
        }
    }
    // Reached when the fee is none of Flat, Percent or Free.
    return null
}

/**
 * Falls back to the anytime-allowed text whenever no window kind and reference pair below matches,
 * including a window that is none of Over, Between or Within.
 */
fun Policy<*>.getWindowText(
    resources: ResourceProvider,
): CharSequence {
    val window = this.window
    if (window is PolicyWindow.Over) {
        if (window.reference == CutoffReference.DEPARTURE_DATE) {
            // A zero-hour cutoff before departure gets its own text rather than a formatted zero
            // duration.
            if (window.hours == 0.0) {
                return resources.getString(app.res.R.string.ticket__item_policy_cutoff__before_departure)
            }
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__hours_before_departure,
                DurationFormatter.formatHours(resources, window.hours)
            )
        }
    }
    if (window is PolicyWindow.Over) {
        if (window.reference == CutoffReference.PURCHASE_DATE) {
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__hours_after_purchase,
                DurationFormatter.formatHours(resources, window.hours)
            )
        }
    }
    // Between formats both bounds into one string, lower first and then upper.
    if (window is PolicyWindow.Between) {
        if (window.reference == CutoffReference.DEPARTURE_DATE) {
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__hours_between_departure,
                DurationFormatter.formatHours(resources, window.lowerRangeHours),
                DurationFormatter.formatHours(resources, window.upperRangeHours)
            )
        }
    }
    if (window is PolicyWindow.Between) {
        if (window.reference == CutoffReference.PURCHASE_DATE) {
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__hours_between_purchase,
                DurationFormatter.formatHours(resources, window.lowerRangeHours),
                DurationFormatter.formatHours(resources, window.upperRangeHours)
            )
        }
    }
    if (window is PolicyWindow.Within) {
        if (window.reference == CutoffReference.DEPARTURE_DATE) {
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__within_hours_departure,
                DurationFormatter.formatHours(resources, window.hours)
            )
        }
    }
    if (window is PolicyWindow.Within) {
        if (window.reference == CutoffReference.PURCHASE_DATE) {
            return resources.formatText(
                app.res.R.string.ticket__item_policy_cutoff__within_hours_purchase,
                DurationFormatter.formatHours(resources, window.hours)
            )
        }
    }
    // Also reached by a matching window kind whose reference is neither departure date nor
    // purchase date.
    return resources.getString(app.res.R.string.ticket__item_policy_cutoff__anytime_allowed)
}

fun Policy<*>.getMinimumAmountDueText(
    resources: ResourceProvider,
): String? {
    val fee = fee
    // Only percentage fees carry a minimum amount; any other fee, or a Percent fee without one,
    // yields null.
    val minimumAmountDue = (fee as? PolicyFee.Percent)?.minimumAmountDue
    return minimumAmountDue?.let {
        resources.formatString(
            app.res.R.string.ticket__item_policy__minimum_amount_due_format,
            minimumAmountDue.formatWithFullCurrency()
        )
    }
}
