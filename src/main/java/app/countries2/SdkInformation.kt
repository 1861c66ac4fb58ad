/*
 * Bundle of countries, document types, optional brand links, a refresh interval and payment
 * methods that can be sent through a Parcel. Each list is stored as its size followed by each
 * element's own fields, and the links as a 0 or 1 flag before their fields. The double and the
 * payment methods come last. The Parcel constructor reads the same sequence.
 */
package app.countries2

import documents.DocumentType
import payments.PaymentMethods
import android.os.Parcel
import android.os.Parcelable

data class SdkInformation (val countries: List<CountryModel>,
                           val documentTypes: List<DocumentType>,
                           val links: BrandInfo?,
                           val timeToRefresh: Double,
                           val paymentMethods: PaymentMethods
):Parcelable{

    /**
     * Example: two countries, no document types and no links give the ints 2, then two country
     * records, then 0 and 0, then the double. A negative size makes the ArrayList constructor
     * throw IllegalArgumentException.
     */
    constructor(source: Parcel) : this(
            source.readInt().let { size ->
                ArrayList<CountryModel>(size).apply { repeat(size) { add(CountryModel.CREATOR.createFromParcel(source)) } }
            },
            source.readInt().let { size ->
                ArrayList<DocumentType>(size).apply { repeat(size) { add(DocumentType.CREATOR.createFromParcel(source)) } }
            },
            source.readInt().let { hasLink ->
                if (hasLink == 0) null else BrandInfo.CREATOR.createFromParcel(source)
            },
            source.readDouble(),
            PaymentMethods.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(countries.size)
        countries.forEach {countryModel ->
            countryModel.writeToParcel(dest, flags)
        }
        writeInt(documentTypes.size)
        documentTypes.forEach {documentType ->
            documentType.writeToParcel(dest, flags)
        }
        // The reader treats any non-zero flag as present and then expects BrandInfo fields, so the
        // flag and the fields must stay paired.
        if(links == null){
            writeInt(0)
        }else{
            writeInt(1)
            links.writeToParcel(dest, flags)
        }
        writeDouble(timeToRefresh)
        paymentMethods.writeToParcel(dest, flags)
    }

    override fun toString(): String {
        return "SDKInformationBO(countries=$countries, documentTypes=$documentTypes, links=$links, " +
                "timeToRefresh=$timeToRefresh, paymentMethods=$paymentMethods)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SdkInformation> = object : Parcelable.Creator<SdkInformation> {
            override fun createFromParcel(source: Parcel): SdkInformation = SdkInformation(source)
            override fun newArray(size: Int): Array<SdkInformation?> = arrayOfNulls(size)
        }
    }
}
