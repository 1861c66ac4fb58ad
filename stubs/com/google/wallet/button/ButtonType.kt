// Stand-in for the Google Wallet Compose button's ButtonType (com.google.wallet.button:compose-wallet-button,
// not served): the artwork is a plain framework placeholder drawable, not the Wallet artwork.
package com.google.wallet.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ButtonType(val resourceId: Int, val width: Dp) {
    Add(android.R.drawable.ic_input_add, 200.dp),
}
