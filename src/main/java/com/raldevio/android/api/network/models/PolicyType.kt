package com.raldevio.android.api.network.models

import android.os.Parcelable

/**
 * Implemented by the policy enums in models.enums. Parcelable lets a policy travel in a
 * Bundle.
 */
interface PolicyType : Parcelable
