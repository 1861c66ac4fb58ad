/*
 * Pairs a regex string with an optional ConditionSet, and is Parcelable.
 */
package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Validation(
    val regex: String,
    val conditions: ConditionSet? = null
) : Parcelable
