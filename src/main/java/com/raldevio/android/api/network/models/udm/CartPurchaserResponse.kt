/*
 * Lets purchaser responses share CartResponse's model and JSON adapter.
 */
package com.raldevio.android.api.network.models.udm

typealias CartPurchaserResponse = CartResponse
