package com.raldevio.android.domain.mappers

internal object UnknownRefundCreditTypeException : Throwable("Unknown refund credit type returned as part of the refund policies")
