/*
 * Wraps the themed filled button so that a loading state swaps the content for a small spinner,
 * and the click lambda drops every click until loading ends.
 */
package com.raldevio.android.design.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.composables.ThemedFilledButton

/** The view-tickets button; while the tickets load it shows a progress indicator and ignores clicks. */
@Composable
fun ViewTicketBarcodeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) = ThemedFilledButton(onClick = { if (!isLoading) onClick() }, modifier = modifier) {
    // LocalContentColor is read inside the button's content, so the spinner takes the same color
    // as the content it replaces.
    if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), color = LocalContentColor.current, strokeWidth = 2.dp) else content()
}
