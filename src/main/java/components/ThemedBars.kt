/*
 * Gives screens the app's bar pieces under local names: the top bar's navigation icons, the bottom
 * bar and text actions for a top bar.
 */
package components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.composables.BottomActionBar
import design.composables.DismissAction

/** The top bar's navigation icons are ThemedTopBar's DismissAction. */
typealias TopBarNavigationIcon = DismissAction

/** The screen's bottom bar: BottomActionBar's raised surface. */
@Composable
fun ThemedBottomBar(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) = BottomActionBar(modifier, content)

/** A text action of a top bar's actions row. */
@Composable
fun TopBarTextAction(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // A plain Material text button; when enabled is false, Material greys it out and ignores taps.
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text = text) }
}
