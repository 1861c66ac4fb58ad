/*
 * Turns a booking's Terms into display models for the terms screen: localized custom disclaimers,
 * a list of exchange policy rows, and sections of refund policy rows grouped by how the refund is
 * credited. Each builder reads the Terms it extends along with a ResourceProvider. Some decisions
 * compare resolved strings against resource texts, such as the any-time window, to decide when a
 * lone row collapses into a single no-exchanges or no-refunds label. Refund sections take an
 * operator name so that voucher credit labels can name it, through the shared creditLabel helper.
 */
package app.presentation.terms

import app.ui.components.ColorIds
import app.ui.extensions.DisclaimerText
import app.model2.PolicyUIModel
import app.model2.PolicyUIModel.DescriptivePolicyUIModel
import app.model2.PolicyUIModel.LabelIconPolicyUIModel
import app.model2.RefundPoliciesUIModel
import app.resources3.ResourceProvider
import app.snackbar.SnackbarStyle
import app.di4.ResourceIds
import app.booking.ui.InfoBoxUiModel
import com.raldevio.android.api.network.models.enums.ExchangePolicyType
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.raldevio.android.api.network.models.enums.RefundPolicyType
import com.raldevio.android.app.features.results.models.CustomDisclaimersUIModel
import com.raldevio.android.domain.models.PolicyFee
import com.raldevio.android.domain.models.Terms
import java.util.Locale

/**
 * Returns null when the disclaimer map is empty, and also when it is null, because the let block
 * is then skipped. Otherwise it uses the first entry whose key is a prefix of the locale's
 * language code.
 */
fun Terms.buildCustomDisclaimers(
    locale: Locale,
    resources: ResourceProvider
): CustomDisclaimersUIModel? {
    if (customDisclaimers?.isEmpty() == true) return null
    val disclaimers = customDisclaimers?.let { map ->
        val entry = map.entries.firstOrNull { locale.language.startsWith(it.key) }
        val languageDisclaimers = entry?.value
        val (list, infoBox) = if (languageDisclaimers == null) {
            // The info box is built only on the fallback path, to say the user's language is
            // unavailable; a matching language yields a null info box.
            val infoBox = InfoBoxUiModel(
                "",
                resources.getString(ResourceIds.disclaimerLanguageUnavailable),
                SnackbarStyle.INFO
            )

            // Fall back to the wildcard, English or first available disclaimers
            val list = when {
                map.containsKey("*") -> map["*"]
                map.containsKey("en") -> map["en"]
                else -> map.entries.first().value
            }
            list to infoBox
        } else {
            languageDisclaimers to null
        }

        // If the chosen lookup yields null, the result is an empty disclaimer list rather than
        // null; each string is parsed into DisclaimerText.
        val disclaimers = list?.map { DisclaimerText.parse(it) }.orEmpty()
        CustomDisclaimersUIModel(disclaimers, infoBox)
    }
    return disclaimers
}

/**
 * Builds one descriptive row for each policy that has policy text. A single row whose window is
 * the any-time text and whose fee is the exchange-not-allowed text collapses into the no-exchanges
 * label; two such rows stay as two descriptive rows.
 */
fun Terms.exchangePolicyItems(resources: ResourceProvider): List<PolicyUIModel> {
    val labelColor = ColorIds.exchangePolicy
    val policyItems = exchangePolicies
        .mapNotNull { policy ->
            val text = policy.getPolicyText(resources) ?: return@mapNotNull null
            DescriptivePolicyUIModel(
                policy.getWindowText(resources),
                text,
                policy.getMinimumAmountDueText(resources),
                labelColor
            )
        }.toMutableList<PolicyUIModel>()

    // No policies at all means exchanges are unavailable, which is shown as the no-exchanges
    // label.
    if (exchangePolicies.isEmpty()) {
        policyItems += LabelIconPolicyUIModel(
            resources.getString(ResourceIds.noExchanges),
            labelColor
        )
        return policyItems
    }
    if (policyItems.isNotEmpty()) {
        if (policyItems.size == 1) {
            val item = policyItems.first()
            if (item is DescriptivePolicyUIModel && item.label == resources.getString(
                    ResourceIds.policyWindowAnyTime
                ) && item.fee == resources.getString(ResourceIds.exchangeNotAllowed)
            ) {
                policyItems.clear()
                policyItems.add(
                    LabelIconPolicyUIModel(
                        resources.getString(ResourceIds.noExchanges),
                        labelColor
                    )
                )
            }
        }
        return policyItems
    }
    // Reached only when policies exist but none produced text. A no-exchange policy covering any
    // time yields the no-exchanges label; failing that, an unknown fee yields the
    // conditions-unknown label. If neither matches, the list is returned empty.
    val policy = exchangePolicies.firstOrNull { it.type == ExchangePolicyType.NO_EXCHANGE && it.getWindowText(resources) == resources.getString(ResourceIds.policyWindowAnyTime) }
    val unknownPolicy = exchangePolicies.firstOrNull { it.fee == PolicyFee.Unknown }
    when {
        policy != null -> {
            policyItems.add(
                LabelIconPolicyUIModel(
                    resources
                        .getString(ResourceIds.noExchanges),
                    labelColor
                )
            )
        }

        unknownPolicy != null -> {
            policyItems.add(
                LabelIconPolicyUIModel(
                    resources.getString(ResourceIds.policyConditionsUnknown),
                    labelColor
                )
            )
        }
    }
    return policyItems
}

/**
 * Policies with no credit type and type NO_REFUND are set aside as plain rows. The rest are
 * grouped by credit type in first-seen order, rows without policy text are dropped, and groups
 * left empty are removed.
 */
fun Terms.refundPolicySections(
    resources: ResourceProvider,
    operatorName: String
): List<RefundPoliciesUIModel> {
    val copy = ColorIds.refundPolicy
    val noRefundPolicies = refundPolicies.filter {
        it.creditType == null && it.type == RefundPolicyType.NO_REFUND
    }.map {
        DescriptivePolicyUIModel(
            it.getWindowText(resources),
            it.getPolicyText(resources)!!,
            null,
            copy
        )
    }

    return refundPolicies.filterNot {
        it.creditType == null && it.type == RefundPolicyType.NO_REFUND
    }
        .map {
            // Defaulting a missing credit type here lets the non-null assertion in groupBy hold,
            // and it merges untyped policies with explicit original-payment ones.
            if (it.creditType == null) {
                it.copy(creditType = RefundCreditType.ORIGINAL_PAYMENT_METHOD)
            } else {
                it
            }
        }
        .groupBy { it.creditType!! }
        .mapValues { (_, policies) ->
            policies.mapNotNull { policy ->
                val text = policy.getPolicyText(resources) ?: return@mapNotNull null
                DescriptivePolicyUIModel(
                    policy.getWindowText(resources),
                    text,
                    policy.getMinimumAmountDueText(resources),
                    copy
                )
            }
        }
        .filter { it.value.isNotEmpty() }
        .let { map ->
            if (map.size <= 1) {
                // With zero or one credit group, everything goes into a single section: that
                // group's rows, followed by the set-aside no-refund rows.
                val originalPaymentRefundPolicies = map.entries.firstOrNull()?.value.orEmpty()
                val refundPolicies = originalPaymentRefundPolicies.toMutableList<PolicyUIModel>()
                refundPolicies.addAll(noRefundPolicies)
                when {
                    // Covers Terms that have refund policies but produced no rows; if neither
                    // fallback policy is found, the section stays empty. The later isEmpty branch
                    // is therefore reached only when the Terms have no refund policies at all.
                    this.refundPolicies.isNotEmpty() && refundPolicies.isEmpty() -> {
                        val unknownPolicy = this.refundPolicies.firstOrNull { it.fee == PolicyFee.Unknown }
                        val policy = this.refundPolicies.firstOrNull {
                            it.type == RefundPolicyType.NO_REFUND && it.getWindowText(
                                resources
                            ) == resources.getString(ResourceIds.policyWindowAnyTime)
                        }
                        when {
                            policy != null -> {
                                refundPolicies.add(
                                    LabelIconPolicyUIModel(
                                        resources.getString(ResourceIds.noRefunds),
                                        copy
                                    )
                                )
                            }

                            unknownPolicy != null -> {
                                refundPolicies.add(
                                    LabelIconPolicyUIModel(
                                        resources.getString(ResourceIds.policyConditionsUnknown),
                                        copy
                                    )
                                )
                            }
                        }
                    }

                    // A lone any-time row whose text is the refund-not-allowed string is replaced
                    // by the no-refunds label, mirroring the exchange rule.
                    refundPolicies.size == 1 -> {
                        val policy = refundPolicies.first()
                        if (policy is DescriptivePolicyUIModel && policy.label == resources.getString(
                                ResourceIds.policyWindowAnyTime
                            ) && policy.fee == resources.getString(ResourceIds.refundNotAllowed)
                        ) {
                            refundPolicies.clear()
                            refundPolicies.add(
                                LabelIconPolicyUIModel(
                                    resources.getString(ResourceIds.noRefunds),
                                    copy
                                )
                            )
                        }
                    }

                    refundPolicies.isEmpty() -> {
                        refundPolicies.add(
                            LabelIconPolicyUIModel(
                                resources.getString(ResourceIds.noRefunds),
                                copy
                            )
                        )
                    }
                }
                // The single section takes its label from its credit type with original-payment
                // labelling turned off, so a voucher names the operator while original payment
                // gets no label text.
                val creditLabel = map.keys.firstOrNull()?.let { creditLabel(it, resources, operatorName, true) } ?: ""
                listOf(RefundPoliciesUIModel(creditLabel, refundPolicies))
            } else {
                // Each group becomes its own labelled section, and original payment now gets the
                // default credit label. One unlabelled section follows for each set-aside row.
                // Example: a voucher policy, an untyped partial refund and an untyped NO_REFUND
                // give a voucher section, a default-labelled original-payment section and a
                // section holding the NO_REFUND row.
                map.map { (crediType, policies) ->
                    RefundPoliciesUIModel(creditLabel(crediType, resources, operatorName, false), policies)
                } + noRefundPolicies.map { RefundPoliciesUIModel("", listOf(it)) }
            }
        }
}

/**
 * A voucher credit fills the operator name into a format string. Original payment yields no label
 * text only when includeLabelOriginalPayment is true; every other case uses the default credit
 * text.
 */
private fun creditLabel(
    creditType: RefundCreditType,
    resourceProvider: ResourceProvider,
    operatorName: String,
    includeLabelOriginalPayment: Boolean
): String {
    return when {
        creditType == RefundCreditType.VOUCHER -> {
            resourceProvider.getFormattedString(ResourceIds.refundCreditVoucher, operatorName)
        }

        creditType == RefundCreditType.ORIGINAL_PAYMENT_METHOD && includeLabelOriginalPayment -> {
            ""
        }

        else -> resourceProvider.getString(ResourceIds.refundCreditDefault)
    }
}
