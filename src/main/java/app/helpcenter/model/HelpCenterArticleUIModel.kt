/*
 * Holds one help-center article row as a Parcelable value: an icon resource, a title, a URL and
 * the click action to report. writeToParcel and CREATOR must write and read the same four fields
 * in the same order.
 */
package app.helpcenter.model

import android.os.Parcel
import android.os.Parcelable
import app.analytics.ClickHelpArticle

data class HelpCenterArticleUIModel(
    val iconResId: Int,
    val title: String,
    val url: String,
    val articleToTrack: ClickHelpArticle.ClickHelpArticleAction
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(iconResId)
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(articleToTrack.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HelpCenterArticleUIModel> {
            // Reads the fields in the order writeToParcel wrote them. A null string, or an action
            // name that is not a constant of the enum, throws here.
            override fun createFromParcel(parcel: Parcel) = HelpCenterArticleUIModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                ClickHelpArticle.ClickHelpArticleAction.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<HelpCenterArticleUIModel?> = arrayOfNulls(size)
        }
    }

}
