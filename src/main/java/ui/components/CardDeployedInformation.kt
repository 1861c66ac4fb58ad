/*
 * Holds optional payer, card and installment details and sends them across process or component
 * boundaries as a Parcelable. writeToParcel writes a 0 or 1 presence flag for each field, followed
 * by that field's own parcel data when it is 1. The creator reads the fields back in the same
 * order: payer, then card, then installments. Reordering either side desynchronises the stream.
 */
package ui.components

import android.os.Parcel
import android.os.Parcelable
import app.model3.CustomerPayer
import app.model3.InstallmentsInformation
import app.model3.PaymentCardInformation

data class CardDeployedInformation(
    var customerPayer: CustomerPayer? = null,
    var paymentCardInformation: PaymentCardInformation? = null,
    var installmentsInformation: InstallmentsInformation? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Each flag must come right before its object, because the reader decides from the flag
     * whether to call the nested creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (customerPayer == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            customerPayer!!.writeToParcel(dest, flags);
        }
        if (paymentCardInformation == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            paymentCardInformation!!.writeToParcel(dest, flags);
        }
        if (installmentsInformation == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            installmentsInformation!!.writeToParcel(dest, flags);
        }
    }

    class CardDeployedInformationCreator : Parcelable.Creator<CardDeployedInformation> {
        override fun createFromParcel(parcel: Parcel): CardDeployedInformation {
            // Kotlin evaluates constructor arguments left to right, so each readInt consumes the
            // flag written just before the matching object.
            return CardDeployedInformation(
                if (parcel.readInt() == 0) null else CustomerPayer.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else PaymentCardInformation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else InstallmentsInformation.CREATOR.createFromParcel(parcel)
            );
        }

        override fun newArray(size: Int): Array<CardDeployedInformation?> {
            return arrayOfNulls(size);
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardDeployedInformation> = CardDeployedInformationCreator()
    }
}
