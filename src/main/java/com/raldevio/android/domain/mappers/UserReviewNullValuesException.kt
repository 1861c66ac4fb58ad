package com.raldevio.android.domain.mappers

internal object UserReviewNullValuesException : Exception("UserReview has null values")
