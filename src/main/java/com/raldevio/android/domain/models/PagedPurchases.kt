/*
 * One page of purchases, flagged when no further page follows.
 */
package com.raldevio.android.domain.models

data class PagedPurchases(
    val purchases: List<Purchase>,
    val isLastPage: Boolean
)
