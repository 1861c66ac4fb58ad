/*
 * Defines two error type constants, exposed to Java under ApiExceptionKt.
 */
@file:JvmName("ApiExceptionKt")

package com.raldevio.android.api.network.models

const val CART_ALREADY_BOUGHT_ERROR_TYPE = "CartAlreadyBought"
const val INSUFFICIENT_CREDITS_ERROR_TYPE = "InsufficientCredits"
