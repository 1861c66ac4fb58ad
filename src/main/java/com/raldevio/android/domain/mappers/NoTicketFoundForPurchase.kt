package com.raldevio.android.domain.mappers

internal object NoTicketFoundForPurchase : Exception("No ticket found for purchase")
