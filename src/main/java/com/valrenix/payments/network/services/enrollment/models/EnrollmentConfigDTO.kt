package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The Android enrollment flags: how a wallet redirect opens and whether the form shows. */
@Parcelize
data class EnrollmentConfigDTO(
    @SerializedName("open_as_webview") val openAsWebView: Boolean? = null,
    @SerializedName("captures_change") val capturesChange: Boolean? = null,
    @SerializedName("show_form") val showForm: Boolean? = null,
) : Parcelable
