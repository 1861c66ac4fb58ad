// Stand-in for Adyen Checkout v5 drop-in's sheet toolbar (com.adyen.checkout:drop-in:5.20.0, see DropIn.kt): the view
// the payment/ui/binding layouts name; a plain horizontal row.
package com.adyen.checkout.dropin.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class DropInBottomSheetToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
