package com.raldevio.android.domain.mappers

internal object NoClassFoundForLegInPurchase : Exception("No matching class was found on purchase")
