/*
 * Holds three nullable URL strings taken from JSON and parcels them. writeToParcel writes the
 * strings in declaration order, and UrlsSettingsCreator passes three reads positionally to the
 * constructor. Nothing here checks or parses the URLs; they travel as plain text, and null values
 * stay null.
 */
package app.payment.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UrlsSettingsDto(
    @SerializedName("c2p_webview_url") val c2pWebviewUrl: String?,
    @SerializedName("headless_3ds_challenge_url") val headless3dsChallengeUrl: String?,
    @SerializedName("c2p_external_browser_url") val c2pExternalBrowserUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "UrlsSettingsDTO(c2pWebviewUrl=$c2pWebviewUrl, headless3dsChallengeUrl=$headless3dsChallengeUrl, c2pExternalBrowserUrl=$c2pExternalBrowserUrl)"
    }

    /**
     * The order is the wire format: swapping two writes without swapping the matching constructor
     * arguments silently exchanges the URLs on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(c2pWebviewUrl)
        out.writeString(headless3dsChallengeUrl)
        out.writeString(c2pExternalBrowserUrl)
    }

    class UrlsSettingsCreator : Parcelable.Creator<UrlsSettingsDto> {
        /**
         * Each readString feeds the next constructor parameter, so the reads map to c2pWebviewUrl,
         * headless3dsChallengeUrl and c2pExternalBrowserUrl in that order.
         */
        override fun createFromParcel(parcel: Parcel): UrlsSettingsDto {
            return UrlsSettingsDto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UrlsSettingsDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlsSettingsDto> = UrlsSettingsCreator()
    }
}
