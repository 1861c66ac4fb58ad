/*
 * base() converts the body text style to a SpanStyle; paragraph settings such as line height drop
 * out.
 */
package app.typography

import androidx.compose.ui.text.SpanStyle
import typography.AppTypography

/** Span styles of the SDK's annotated texts, taken from its text styles. */
object SpanStyles {
    fun base(): SpanStyle = AppTypography.bodyStyle.toSpanStyle()
}
