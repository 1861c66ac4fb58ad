package com.raldevio.android.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A city as a loyalty transaction names it: its name and, if any, its picture. */
@Parcelize
data class MinimizedCity(val name: String, val imageUrl: String?) : Parcelable
