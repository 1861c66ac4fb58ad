/*
 * Turns a BoardingRequirements value into the ordered list of labels shown for boarding. map hands
 * off to buildLabels, which always puts one icon label for the required ID first and then adds at
 * most one label for the ticket type. Text comes from ResourceProvider strings and icons from
 * ColorIds constants, so the result always holds one or two entries.
 */
package com.raldevio.android.app.features.results.mappers

import app.di4.ResourceIds
import app.functions.Mapper
import app.model2.LabelUIModel
import app.resources3.ResourceProvider
import app.ui.components.ColorIds
import com.raldevio.android.api.network.models.enums.BoardingRequirement
import com.raldevio.android.api.network.models.enums.IDType
import com.raldevio.android.domain.models.BoardingRequirements

/**
 * Maps BoardingRequirements to List<LabelUIModel>
 */
class BoardingRequirementsMapper2(
    private val resources: ResourceProvider,
) : Mapper<BoardingRequirements, List<LabelUIModel>> {

    override fun map(objectToMap: BoardingRequirements): List<LabelUIModel> {
        return buildLabels(objectToMap)
    }

    private fun buildLabels(requirements: BoardingRequirements): List<LabelUIModel> {
        val labels = mutableListOf<LabelUIModel>()
        // the required ID label is always added
        val requiredIdLabel = when (requirements.requiredId) {
            IDType.STUDENT_ID -> ResourceIds.requiredIdStudent
            IDType.DATE_OF_BIRTH -> ResourceIds.requiredIdDateOfBirth
            IDType.PASSPORT -> ResourceIds.requiredIdPassport
            else -> ResourceIds.requiredIdDefault
        }.let { resources.getString(it) }

        labels.add(
            LabelUIModel.LabelIcon(requiredIdLabel, ColorIds.iconRequiredId)
        )

        // A null ticketType skips this block, which leaves the list with only the ID label.
        if (requirements.ticketType != null) {
            // Ticket types that are not listed give a null label and add nothing.
            // RALDEVIO_PURCHASE_NB puts the brand name into its text.
            val ticketTypeLabel = when (requirements.ticketType) {
                BoardingRequirement.RALDEVIO_PURCHASE_NB -> resources.getFormattedString(
                    ResourceIds.ticketTypePurchaseNumber, resources.getString(
                        ResourceIds.brandName
                    )
                )
                BoardingRequirement.EXCHANGED_VOUCHER -> resources.getString(ResourceIds.ticketTypeExchangedVoucher)
                BoardingRequirement.PRINTED_OR_MOBILE_TKT -> resources.getString(ResourceIds.ticketTypePrintedOrMobile)
                BoardingRequirement.PRINTED_TKT -> resources.getString(ResourceIds.ticketTypePrinted)
                BoardingRequirement.QR_OR_BARCODE -> resources.getString(ResourceIds.ticketTypeQrOrBarcode)
                BoardingRequirement.TKT_REF_NB -> resources.getString(ResourceIds.ticketTypeReferenceNumber)
                BoardingRequirement.STATE_YOUR_NAME -> resources.getString(ResourceIds.ticketTypeStateYourName)
                else -> null
            }
            // The icon is chosen from the same set of constants as the text, so any ticket type
            // that gets a label also gets iconTicketType.
            val ticketTypeIcon = when (requirements.ticketType) {
                BoardingRequirement.RALDEVIO_PURCHASE_NB,
                BoardingRequirement.EXCHANGED_VOUCHER,
                BoardingRequirement.PRINTED_OR_MOBILE_TKT,
                BoardingRequirement.PRINTED_TKT,
                BoardingRequirement.QR_OR_BARCODE,
                BoardingRequirement.TKT_REF_NB,
                BoardingRequirement.STATE_YOUR_NAME -> ColorIds.iconTicketType
                else -> null
            }
            // Example: ticketType EXCHANGED_VOUCHER yields the exchanged-voucher string, and with
            // iconTicketType it becomes a second LabelIcon after the ID label.
            if (ticketTypeLabel != null) {
                if (ticketTypeIcon == null) {
                    labels.add(
                        LabelUIModel.Label(ticketTypeLabel)
                    )
                } else {
                    labels.add(
                        LabelUIModel.LabelIcon(ticketTypeLabel, ticketTypeIcon)
                    )
                }
            }
        }

        // The order is fixed: the ID label is at index 0, and the ticket-type label, when present,
        // is at index 1.
        return labels
    }
}
