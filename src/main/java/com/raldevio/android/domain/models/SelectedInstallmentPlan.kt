/*
 * Records the chosen installment plan's id, quantity and interest, and is parcelable.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedInstallmentPlan(val id: String, val quantity: Int, val interest: Long) : Parcelable
