package display

import android.content.Context

/** [value] density-independent pixels in pixels for this context's screen. */
fun Context.dp(value: Int): Float = value * resources.displayMetrics.density
