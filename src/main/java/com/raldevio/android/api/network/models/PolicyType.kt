package com.raldevio.android.api.network.models

import android.os.Parcelable

/**
 * Sealed, so all PolicyType subtypes live in this module. Parcelable lets a policy travel in a
 * Bundle.
 */
sealed interface PolicyType : Parcelable
