/*
 * Pairs a user's balance with their loyalty balance, each as a Price.
 */
package com.raldevio.android.domain.models

data class AccountBalance(
    val userBalance: Price,
    val loyaltyBalance: Price
)
