/*
 * Describes an info box: a title and a description, a snackbar severity, a clipboard-copy mode,
 * and optional icon and icon-colour values. Parceling is hand-written, and the creator reads
 * fields in the same order writeToParcel writes them.
 */
package app.booking.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.snackbar.SnackbarStyle

data class InfoBoxUiModel(
    val title: CharSequence,
    val description: CharSequence,
    val severity: SnackbarStyle,
    val copyToClipboardMode: CopyToClipboardMode = CopyToClipboardMode.NONE,
    val overrideIcon: Int? = null,
    val iconColor: Int? = null
) : Parcelable {
    /** The title as plain text and the severity as the box style (names some screens read). */
    val text: String get() = title.toString()
    val style: SnackbarStyle get() = severity

    enum class CopyToClipboardMode {
        NONE,
        TITLE,
        DESCRIPTION,
        FULL
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // TextUtils.writeToParcel keeps spans that support parceling, and CHAR_SEQUENCE_CREATOR
        // restores them on read.
        TextUtils.writeToParcel(title, dest, flags)
        TextUtils.writeToParcel(description, dest, flags)
        dest.writeString(severity.name)
        dest.writeString(copyToClipboardMode.name)
        // overrideIcon uses an explicit presence flag. A null icon writes just 0, while an icon
        // value of 5 writes 1 and then 5.
        if (overrideIcon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(overrideIcon)
        }
        // writeValue tags the value's type itself, so null needs no separate flag here, unlike
        // overrideIcon.
        dest.writeValue(iconColor)
    }

    companion object {
        @JvmField val CREATOR = InfoBoxUiModelCreator()
    }

    class InfoBoxUiModelCreator : Parcelable.Creator<InfoBoxUiModel> {
        override fun createFromParcel(parcel: Parcel): InfoBoxUiModel = InfoBoxUiModel(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            SnackbarStyle.valueOf(parcel.readString()!!),
            CopyToClipboardMode.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<InfoBoxUiModel?> = arrayOfNulls(size)
    }
}
