/*
 * Holds the optional extra details for a payment, each stored under its own JSON key, and lets
 * Android pass them between components as a Parcelable. The parcel layout is six entries in
 * declaration order, from bankTransfer through bnpl. Each entry is an int flag, followed by the
 * nested DTO's own bytes when the flag is 1. The Parcel constructor reads that same sequence back
 * through each nested type's CREATOR. Reordering, adding or removing a field on one side only
 * would make every later read start in the wrong place.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentAdditionalDataDTO(
    @SerializedName("bank_transfer") val bankTransfer: BankTransferDTO?,
    @SerializedName("card") val card: CardInformationDTO?,
    @SerializedName("wallet") val wallet: UserWalletInformationDTO?,
    @SerializedName("payment_link") val paymentLink: PaymentLinkDTO?,
    @SerializedName("ticket") val ticket: TicketDTO?,
    @SerializedName("bnpl") val bnpl: BnplDTO?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else BankTransferDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CardInformationDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserWalletInformationDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PaymentLinkDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TicketDTO.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BnplDTO.CREATOR.createFromParcel(parcel),
    )

    /**
     * Each nested value writes itself with the caller's flags, so its inner layout belongs to that
     * type. For example, card null and wallet present writes 0 for card, then 1 plus the wallet
     * bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bankTransfer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bankTransfer.writeToParcel(parcel, flags)
        }
        if (card == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            card.writeToParcel(parcel, flags)
        }
        if (wallet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wallet.writeToParcel(parcel, flags)
        }
        if (paymentLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentLink.writeToParcel(parcel, flags)
        }
        if (ticket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ticket.writeToParcel(parcel, flags)
        }
        // bnpl is written last, which matches its place as the final argument the Parcel
        // constructor reads.
        if (bnpl == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bnpl.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because nothing in this object is flagged as special parcel content such as a file
     * descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds the rebuild entry point through this companion's CREATOR name, and
     * newArray hands back slots that are all null.
     */
    companion object CREATOR : Parcelable.Creator<PaymentAdditionalDataDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentAdditionalDataDTO {
            return PaymentAdditionalDataDTO(parcel)
        }

        override fun newArray(size: Int): Array<PaymentAdditionalDataDTO?> {
            return arrayOfNulls(size)
        }
    }
}
