package com.raldevio.android.domain.mappers

internal object RatingsBreakdownNullValuesException : Exception("RatingsBreakdown has null values")
