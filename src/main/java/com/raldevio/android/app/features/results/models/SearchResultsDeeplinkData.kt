/*
 * A Parcelable pair of optional ids from a results deep link. Two derived flags sort it into
 * cases: both ids null, only outboundId set, or a legCardId present, which makes both flags false.
 * The parcel holds the two nullable strings in field order, and null survives the round trip.
 */
package com.raldevio.android.app.features.results.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SearchResultsDeeplinkData(
    val legCardId: String?,
    val outboundId: String?,
): Parcelable {

    /**
     * True only when outboundId is set and legCardId is null.
     */
    val isFinalStepReturnLegResults: Boolean
        get() = legCardId == null && outboundId != null

    val isResultsOnlyDeeplink: Boolean
        get() = legCardId == null && outboundId == null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(legCardId)
        dest.writeString(outboundId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultsDeeplinkData> = object : Parcelable.Creator<SearchResultsDeeplinkData> {
            override fun createFromParcel(parcel: Parcel): SearchResultsDeeplinkData {
                // The reads must follow the write order, legCardId first and outboundId second.
                return SearchResultsDeeplinkData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<SearchResultsDeeplinkData?> = arrayOfNulls(size)
        }
    }
}
