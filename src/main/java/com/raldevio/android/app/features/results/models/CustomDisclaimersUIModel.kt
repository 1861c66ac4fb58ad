/*
 * A Parcelable UI model holding disclaimer texts and an optional info box. It uses a hand-written
 * parcel layout: the disclaimer count, each text through TextUtils, then a 0/1 flag followed by
 * the info box only when the flag is 1. The creator reads the fields in that exact order, so any
 * change to writeToParcel must be matched there.
 */
package com.raldevio.android.app.features.results.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep
import app.booking.ui.InfoBoxUiModel

@Keep
data class CustomDisclaimersUIModel(
    val disclaimers: List<CharSequence>,
    val extraInfo: InfoBoxUiModel? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many texts to read. An empty list writes
        // just 0.
        dest.writeInt(disclaimers.size)
        disclaimers.forEach { disclaimer ->
            TextUtils.writeToParcel(disclaimer, dest, flags)
        }
        // The reader checks this same flag: 0 means the info box is absent and nothing more
        // follows.
        if (extraInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extraInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CustomDisclaimersUIModel> = object : Parcelable.Creator<CustomDisclaimersUIModel> {
            override fun createFromParcel(parcel: Parcel): CustomDisclaimersUIModel {
                // Kotlin evaluates arguments left to right, so all disclaimers are consumed before
                // the presence flag is read.
                return CustomDisclaimersUIModel(
                    List(parcel.readInt()) { TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else InfoBoxUiModel.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<CustomDisclaimersUIModel?> = arrayOfNulls(size)
        }
    }
}
