/*
 * Defines two parcelable banner shapes under one sealed interface, so code that receives a
 * BannerModel can branch over every variant. Each variant writes its fields to a Parcel in a fixed
 * order, and its CREATOR reads them back in exactly that order. Enums travel as their constant
 * names and are rebuilt with valueOf. The title goes through TextUtils so that any styling spans
 * survive.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.image.Image

sealed interface BannerModel : Parcelable {
    data class FullBannerUIModel(
        val bannerType: BannerType,
        val image: Image,
        val title: CharSequence,
        val description: String,
        val severity: BannerSeverity,
        val url: String? = null,
        val button: BannerFilter = BannerFilter.NONE,
        val shouldAllowDismiss: Boolean = false
    ) : Parcelable, BannerModel {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bannerType.name)
            dest.writeParcelable(image, flags)
            TextUtils.writeToParcel(title, dest, flags)
            dest.writeString(description)
            dest.writeString(severity.name)
            // url is the only nullable field; writeString and readString carry null as-is.
            dest.writeString(url)
            dest.writeString(button.name)
            // A Boolean goes out as 1 or 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (shouldAllowDismiss) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FullBannerUIModel> = object : Parcelable.Creator<FullBannerUIModel> {
                override fun createFromParcel(parcel: Parcel): FullBannerUIModel {
                    // Each read must mirror writeToParcel field for field. Swapping two string
                    // reads would silently mix up the values, and reading the wrong type would
                    // misalign every field after it.
                    return FullBannerUIModel(
                        BannerType.valueOf(parcel.readString()!!),
                        parcel.readParcelable(FullBannerUIModel::class.java.classLoader)!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        BannerSeverity.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        BannerFilter.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<FullBannerUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class AnttInfoBoxUIModel(
        val url: String
    ) : Parcelable, BannerModel {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<AnttInfoBoxUIModel> = object : Parcelable.Creator<AnttInfoBoxUIModel> {
                override fun createFromParcel(parcel: Parcel): AnttInfoBoxUIModel {
                    // The !! makes a parcel that carries a null url fail on read instead of
                    // producing a model with a null url.
                    return AnttInfoBoxUIModel(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<AnttInfoBoxUIModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
