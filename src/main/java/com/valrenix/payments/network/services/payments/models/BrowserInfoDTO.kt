/*
 * All eleven fields go through writeValue, which tags each one with its type, so strings, booleans
 * and nulls share one loop. The reader rebuilds them by position, so both sides must keep the same
 * order.
 */
package com.valrenix.payments.network.services.payments.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The payer's browser details sent for 3DS; parcelled in constructor order. */
data class BrowserInfoDTO(
    @SerializedName("accept_content") val acceptContent: String?,
    @SerializedName("accept_browser") val acceptBrowser: String?,
    @SerializedName("user_agent") val userAgent: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("javascript_enabled") val javascriptEnabled: Boolean?,
    @SerializedName("screen_width") val screenWidth: String?,
    @SerializedName("screen_height") val screenHeight: String?,
    @SerializedName("color_depth") val colorDepth: String?,
    @SerializedName("browser_time_difference") val browserTimeDifference: String?,
    @SerializedName("java_enabled") val javaEnabled: Boolean?,
    @SerializedName("accept_header") val acceptHeader: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(acceptContent, acceptBrowser, userAgent, language, javascriptEnabled, screenWidth, screenHeight,
            colorDepth, browserTimeDifference, javaEnabled, acceptHeader).forEach { parcel.writeValue(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BrowserInfoDTO> {
        override fun createFromParcel(parcel: Parcel): BrowserInfoDTO {
            // List(11) reads the values in index order from 0 to 10, using this class's loader to
            // resolve each tagged type.
            val v = List(11) { parcel.readValue(BrowserInfoDTO::class.java.classLoader) }
            // Indices 4 and 9 are the two Booleans; if the write order shifted, a cast such as a
            // String into Boolean? would throw ClassCastException here.
            return BrowserInfoDTO(v[0] as String?, v[1] as String?, v[2] as String?, v[3] as String?, v[4] as Boolean?,
                v[5] as String?, v[6] as String?, v[7] as String?, v[8] as String?, v[9] as Boolean?, v[10] as String?)
        }

        override fun newArray(size: Int): Array<BrowserInfoDTO?> = arrayOfNulls(size)
    }
}
