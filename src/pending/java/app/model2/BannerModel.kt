package app.model2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.image.Image

sealed interface BannerModel : Parcelable {
    /**
     * Enum fields are parcelled by name, so renaming or removing a constant makes valueOf throw on
     * data written before the change.
     */
    data class FullBanner(
        val id: BannerType,
        val image: Image,
        val title: CharSequence,
        val description: String,
        val bannerStyle: BannerSeverity,
        val moreInfoUrl: String? = null,
        val button: BannerFilter = BannerFilter.NONE,
        val shouldAllowDismiss: Boolean = false
    ) : Parcelable, BannerModel {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id.name)
            // Image is written with its class name and read back with this file's class loader.
            dest.writeParcelable(image, flags)
            // TextUtils keeps the spans on the title. The description is a String, so it carries
            // no spans.
            TextUtils.writeToParcel(title, dest, flags)
            dest.writeString(description)
            dest.writeString(bannerStyle.name)
            // moreInfoUrl is the only nullable field; writeString and readString carry null as-is.
            dest.writeString(moreInfoUrl)
            dest.writeString(button.name)
            // The Boolean is stored as an int, and any nonzero value reads back as true.
            dest.writeInt(if (shouldAllowDismiss) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FullBanner> = object : Parcelable.Creator<FullBanner> {
                override fun createFromParcel(parcel: Parcel): FullBanner {
                    // The arguments are positional and must follow the write order exactly: id,
                    // image, title, description, style, url, button, dismiss flag.
                    return FullBanner(
                        BannerType.valueOf(parcel.readString()!!),
                        parcel.readParcelable(FullBanner::class.java.classLoader)!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        BannerSeverity.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        BannerFilter.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<FullBanner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class BrazilAnttInfoBox(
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
            val CREATOR: Parcelable.Creator<BrazilAnttInfoBox> = object : Parcelable.Creator<BrazilAnttInfoBox> {
                override fun createFromParcel(parcel: Parcel): BrazilAnttInfoBox {
                    return BrazilAnttInfoBox(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BrazilAnttInfoBox?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
