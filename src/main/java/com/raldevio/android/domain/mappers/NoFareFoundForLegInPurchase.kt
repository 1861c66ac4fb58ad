package com.raldevio.android.domain.mappers

internal object NoFareFoundForLegInPurchase : Exception("No matching fare was found on purchase")
