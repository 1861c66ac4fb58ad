package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.raldevio.android.api.network.models.enums.CutoffReference

/**
 * Every window's hours are measured against its CutoffReference.
 */
@Parcelize
sealed class PolicyWindow : Parcelable {

    /**
     * Used for any restrictions between 2 points
     */
    @Parcelize
    data class Between(
        val lowerRangeHours: Double,
        val upperRangeHours: Double,
        val reference: CutoffReference
    ) : PolicyWindow()

    /**
     * Used for applying the policy over a specific time/departure
     */
    @Parcelize
    data class Over(
        val hours: Double,
        val reference: CutoffReference
    ) : PolicyWindow()

    /**
     * Used for applying the policy within a specific time/departure
     */
    @Parcelize
    data class Within(
        val hours: Double,
        val reference: CutoffReference
    ) : PolicyWindow()
}
