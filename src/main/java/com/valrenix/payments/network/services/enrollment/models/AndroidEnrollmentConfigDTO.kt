/*
 * Wraps the enrollment config under the JSON key "android"; Parcelize generates the Parcelable
 * code so it can go in a Bundle.
 */
package com.valrenix.payments.network.services.enrollment.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AndroidEnrollmentConfigDTO(
    @SerializedName("android")
    val androidEnrollmentConfigDTO: EnrollmentConfigDTO?
) : Parcelable
