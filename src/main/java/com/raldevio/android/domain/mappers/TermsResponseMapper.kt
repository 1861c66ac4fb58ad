/*
 * Converts a network TermsResponse into the domain Terms model, covering refund and exchange
 * policies, luggage allowances and fees, and boarding and booking requirements. mapTerms is the
 * only public entry point. It resolves the currency once and passes it, with the caller's Logger,
 * into the fee builders; when the currency is empty they log the problem and weaken the fee.
 * Policy windows come from cutoff hours whose meaning depends on the cutoff reference, and fees
 * are picked by the first matching case in ordered when blocks. Refund credit types and booking
 * requirement values that are not recognised are dropped, not mapped.
 */
package com.raldevio.android.domain.mappers

import com.raldevio.android.api.network.models.ExtraCheckedInFeeResponse
import com.raldevio.android.api.network.models.PolicyResponse
import com.raldevio.android.api.network.models.TermsResponse
import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.api.network.models.enums.FeeType
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.TicketType
import com.raldevio.android.core.logging.logError
import com.raldevio.android.domain.models.BoardingRequirements
import com.raldevio.android.domain.models.CarryOnLuggage
import com.raldevio.android.domain.models.CheckedLuggage
import com.raldevio.android.domain.models.ExtraLuggage
import com.raldevio.android.domain.models.LuggageFee
import com.raldevio.android.domain.models.LuggagePolicy
import com.raldevio.android.domain.models.Policy
import com.raldevio.android.domain.models.PolicyFee
import com.raldevio.android.domain.models.PolicyWindow
import com.raldevio.android.domain.models.Price
import com.raldevio.android.domain.models.Terms
import com.raldevio.android.domain.models.enums.BookingRequirement
import app.logging.Logger

object TermsResponseMapper {

    fun mapTerms(termsResponse: TermsResponse, type: TicketType?, logger: Logger): Terms {
        // A null currency becomes empty, and the fee builders treat that as "no currency" rather
        // than as a valid code.
        val currency = termsResponse.currency ?: ""
        return Terms(
            refundPolicies = termsResponse.refundPolicies.mapNotNull { policyResponse ->
                val creditType = policyResponse.creditType
                // A refund policy whose credit type is UNKNOWN is logged and left out of
                // refundPolicies entirely, so the list can be shorter than the response's list.
                val policyType = if (creditType == RefundCreditType.UNKNOWN) {
                    logError(
                        logger,
                        "TermsResponseMapper",
                        UnknownRefundCreditTypeException,
                        UnknownRefundCreditTypeException.message!!
                    )
                    return@mapNotNull null
                } else {
                    policyResponse.type
                }
                // Window and fee are built the same way for refund and exchange policies. Exchange
                // policies are never filtered, and they carry no external contacts or credit type.
                val policyWindow = buildPolicyWindow(policyResponse)
                val policyFee = buildPolicyFee(
                    policyResponse = policyResponse,
                    currency = currency,
                    logger = logger
                )
                Policy(
                    type = policyType,
                    window = policyWindow,
                    fee = policyFee,
                    externalLink = policyResponse.externalLink,
                    externalEmail = policyResponse.externalEmail,
                    externalPhone = policyResponse.externalPhone,
                    creditType = policyResponse.creditType,
                )
            },
            exchangePolicies = termsResponse.exchangePolicies.map { policyResponse ->
                val policyWindow = buildPolicyWindow(policyResponse)
                val policyFee = buildPolicyFee(
                    policyResponse = policyResponse,
                    currency = currency,
                    logger = logger
                )
                Policy(
                    type = policyResponse.type,
                    window = policyWindow,
                    fee = policyFee,
                )
            },
            luggagePolicy = buildLuggagePolicy(
                termsResponse = termsResponse,
                logger = logger
            ),
            boardingRequirements = BoardingRequirements(
                requiredId = termsResponse.typeOfId ?: IDType.UNKNOWN,
                ticketType = when (type) {
                    // Only VOUCHER, PRINT and CLAIM have their own requirement. Any other ticket
                    // type, including a null type, falls back to the eticket requirement.
                    TicketType.VOUCHER -> termsResponse.ticketRequirements?.voucher
                    TicketType.PRINT -> termsResponse.ticketRequirements?.print
                    TicketType.CLAIM -> termsResponse.ticketRequirements?.claim
                    else -> termsResponse.ticketRequirements?.eticket
                },
                additionalRequirementsLink = termsResponse.additionalBoardingRequirements?.externalLinks?.firstOrNull()
            ),
            customDisclaimers = termsResponse.customDisclaimers,
            bookingRequirements = bookingRequirements(termsResponse)
        )
    }

    /*
     * Helpers
     */

    private fun buildPolicyWindow(policyResponse: PolicyResponse<*>): PolicyWindow? {
        // The two cutoff fields swap roles depending on the reference. For DEPARTURE_DATE,
        // cutOffTo is the lower bound and cutOffFrom the upper; for any other reference it is the
        // reverse. A null cutoff counts as 0. Example: DEPARTURE_DATE with cutOffFrom 48 and
        // cutOffTo 2 gives after 2 and before 48, which yields Between(2, 48).
        val after = if (policyResponse.cutoffReference == CutoffReference.DEPARTURE_DATE) {
            policyResponse.cutOffTo ?: 0.0
        } else {
            policyResponse.cutOffFrom ?: 0.0
        }
        val before = if (policyResponse.cutoffReference == CutoffReference.DEPARTURE_DATE) {
            policyResponse.cutOffFrom ?: 0.0
        } else {
            policyResponse.cutOffTo ?: 0.0
        }
        // Zero on both sides means no window. A negative value on either side matches no case and
        // also yields null.
        return when {
            after == 0.0 && before == 0.0 -> null
            after > 0.0 && before == 0.0 -> PolicyWindow.Over(
                hours = after,
                reference = policyResponse.cutoffReference
            )
            after == 0.0 && before > 0.0 -> PolicyWindow.Within(
                hours = before,
                reference = policyResponse.cutoffReference
            )
            after > 0.0 && before > 0.0 -> PolicyWindow.Between(
                lowerRangeHours = after,
                upperRangeHours = before,
                reference = policyResponse.cutoffReference
            )
            else -> null
        }
    }

    private fun buildPolicyFee(
        policyResponse: PolicyResponse<*>,
        currency: String,
        logger: Logger
    ): PolicyFee? {
        // The cases are checked in order, so a positive flat fee wins even if a positive
        // percentage is also present.
        when {
            (policyResponse.flatFee ?: 0) > 0 -> {
                // A flat fee is only shown with a currency. Without one, the error is logged and
                // the policy ends up with a null fee, not Unknown.
                if (currency.isNotEmpty()) {
                    return PolicyFee.Flat(
                        amount = policyResponse.flatFee!!,
                        currency = currency
                    )
                } else {
                    logCurrencyError(logger)
                    return null
                }
            }
            (policyResponse.percentFee ?: 0.0) > 0.0 -> {
                // The minimum amount due is set only when both the minimum fee and its own
                // currency are present. It uses minimumFlatFeeCurrency, not the terms currency.
                return PolicyFee.Percent(
                    percentage = policyResponse.percentFee!!,
                    minimumAmountDue = if (policyResponse.minimumFlatFee != null && policyResponse.minimumFlatFeeCurrency != null) {
                        Price(
                            amount = policyResponse.minimumFlatFee!!.toLong(),
                            currency = policyResponse.minimumFlatFeeCurrency!!
                        )
                    } else {
                        null
                    }
                )
            }
            (policyResponse.flatFee == 0 && (policyResponse.percentFee == null)) ||
                (policyResponse.flatFee == null && policyResponse.percentFee == 0.0) ||
                (policyResponse.flatFee == 0 && policyResponse.percentFee == 0.0) -> {
                // Reached only when no positive fee exists and at least one field is explicitly
                // zero while the other is zero or absent. For example, flatFee 0 with percentFee
                // null gives Free.
                return PolicyFee.Free
            }
            else -> {
                // This covers both fields being null and negative values, such as flatFee -5.
                return PolicyFee.Unknown
            }
        }
    }

    /**
     * Carry-on and checked luggage fields are copied as received. Only extra luggage gets
     * defaults: count 0 and an Unknown fee when extraCheckedInFees is absent.
     */
    private fun buildLuggagePolicy(termsResponse: TermsResponse, logger: Logger): LuggagePolicy {
        val carryOn = CarryOnLuggage(
            count = termsResponse.nbCarryOn,
            weightPerItemKg = termsResponse.kgByCarryOn
        )

        val checkedLuggage = CheckedLuggage(
            count = termsResponse.nbCheckedBags,
            weightPerItemKg = termsResponse.kgByBag,
            totalKg = termsResponse.totalCheckedInKg,
            dimensionsInCm = termsResponse.checkedInSizeCm
        )

        val extraLuggage = ExtraLuggage(
            count = termsResponse.nbExtraCheckedIn ?: 0,
            fee = termsResponse.extraCheckedInFees?.let {
                buildLuggageFee(
                    luggageFeeResponse = it,
                    currency = termsResponse.currency ?: "",
                    logger = logger
                )
            } ?: LuggageFee.Unknown
        )

        return LuggagePolicy(
            carryOn = carryOn,
            checkedLuggage = checkedLuggage,
            extraLuggage = extraLuggage
        )
    }

    private fun buildLuggageFee(
        luggageFeeResponse: ExtraCheckedInFeeResponse,
        currency: String,
        logger: Logger
    ): LuggageFee? {
        // The first matching case wins. NOT_ALLOWED, BUY_EXTRA_SEAT and SEE_IN_STATION map
        // directly and ignore any amount.
        when {
            luggageFeeResponse.type == FeeType.NOT_ALLOWED -> return LuggageFee.NotAllowed
            luggageFeeResponse.type == FeeType.BUY_EXTRA_SEAT -> return LuggageFee.BuyExtraSeat
            luggageFeeResponse.type == FeeType.SEE_IN_STATION -> return LuggageFee.SeeAtStation
            // Per-kilogram pricing needs an amount; if the amount is missing, the fee falls
            // through to Unknown.
            luggageFeeResponse.type == FeeType.PER_EXTRA_KG && luggageFeeResponse.amount != null -> {
                // Unlike buildPolicyFee, a missing currency here logs the error and degrades to
                // Unknown instead of returning null.
                return if (currency.isNotEmpty()) {
                    LuggageFee.PerKg(
                        amount = luggageFeeResponse.amount!!,
                        currency = currency
                    )
                } else {
                    logCurrencyError(logger)
                    LuggageFee.Unknown
                }
            }
            (
                luggageFeeResponse.type == FeeType.PER_EXTRA_CHECKED_IN ||
                    luggageFeeResponse.type == FeeType.PER_OVERSIZED_CHECKED_IN
                ) &&
                luggageFeeResponse.amount != null -> {
                // Extra and oversized checked-in bags both map to a per-item fee, with the same
                // amount and currency checks as the per-kilogram case.
                return if (currency.isNotEmpty()) {
                    LuggageFee.PerItem(
                        amount = luggageFeeResponse.amount!!,
                        currency = currency
                    )
                } else {
                    logCurrencyError(logger)
                    LuggageFee.Unknown
                }
            }
            else -> return LuggageFee.Unknown
        }
    }

    /**
     * Keeps only raw values that equal the value of some BookingRequirement entry and maps each
     * one to the first entry with that value. Unrecognised values are dropped without logging,
     * while input order and duplicates are kept. A null list gives an empty list.
     */
    private fun bookingRequirements(termsResponse: TermsResponse): List<BookingRequirement> {
        val list = termsResponse.bookingRequirements
        return when {
            list != null -> {
                return list
                    .filter { it in BookingRequirement.entries.map { requirement -> requirement.value } }
                    .map { value -> BookingRequirement.entries.first { it.value == value } }
            }
            else -> emptyList()
        }
    }
}
