package designsystem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import design.composables.ThemedTextButton

/** A text action of a top bar. */
@Composable
fun ToolbarTextButton(text: String, onClick: () -> Unit) = ThemedTextButton(onClick = onClick) { Text(text) }
