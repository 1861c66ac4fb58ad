/*
 * Resolves colour ids that may be theme attributes, and reads dimensions, from a context.
 */
package app.ui.utils

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Reads colors and dimensions from a context's resources or theme. */
object DisplayUtils {
    /** A theme attribute is resolved through the context's theme; any other id is read as a color resource. */
    fun getColor(context: Context, id: Int): Int {
        if (context.resources.getResourceTypeName(id) == "attr") {
            val value = TypedValue()
            // Throws IllegalArgumentException when the context's theme lacks the attribute.
            require(context.theme.resolveAttribute(id, value, true)) { "Theme does not define attribute $id" }
            // A non-zero resourceId means the attribute points at a colour resource; otherwise
            // data holds the literal colour value.
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        return ContextCompat.getColor(context, id)
    }

    fun getDimensionPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)
}
