package app.cash.paykit.core.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton

/** The Cash App Pay button (an image button); the light and dark variants pass their style. */
open class CashAppPayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageButton(context, attrs, defStyleAttr)
