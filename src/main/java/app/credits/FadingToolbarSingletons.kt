/*
 * Builds a demo screen in which a FadingToolbar sits above a long scrolling column, plus a
 * row-scoped lambda that draws nothing. fadingToolbarScaffold creates one ScrollState and hands
 * the same instance to the top bar and to the scrolling column, so the toolbar reads the position
 * that the column's scrolling writes. The snackbar host and the dismiss action are wired through
 * Scaffold slots.
 */
package app.credits

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import design.composables.DismissAction

object FadingToolbarSingletons {
  /** Parameters */

  val fadingToolbarContent: @Composable RowScope.() -> Unit = { emptyContent() }

  /** Functions */

  @Composable
  private fun RowScope.emptyContent() {
  }

  /** Composables */

  private val toolbarTitleContent: @Composable () -> Unit = { fadingToolbarScaffold() }

  @Composable
  private fun fadingToolbarScaffold() {
    // remember keeps one SnackbarHostState across recompositions, so queued snackbars are not lost
    // when the screen redraws.
    val toolbarActionsState = remember {
      SnackbarHostState()
    }
    // This single instance must reach both toolbarTitle and scrollableContent, or the toolbar
    // would read a position that never changes.
    val scrollState = rememberScrollState()
    // Scaffold measures the top bar and snackbar slots and passes the space they take as
    // paddingValues to the body lambda.
    Scaffold(
      topBar = { toolbarTitle(scrollState = scrollState) },
      snackbarHost = { toolbarActions(toolbarActionsState) },
      containerColor = Color.LightGray,
    ) { paddingValues ->
      scrollableContent(scrollState = scrollState, paddingValues = paddingValues)
    }
  }

  @Composable
  private fun toolbarTitle(scrollState: ScrollState) {
    // The close callback is a function reference to onCloseClick, which currently has an empty
    // body.
    FadingToolbar(
      title = toolbarTitleText,
      scrollState = scrollState,
      navigationIcon = toolbarDismissAction,
      onCloseClick = ::onCloseClick,
      backgroundColor = Color.LightGray,
    )
  }

  private fun onCloseClick() {
  }

  @Composable
  private fun toolbarActions(state: SnackbarHostState) {
    SnackbarHost(state)
  }

  @Composable
  private fun scrollableContent(scrollState: ScrollState, paddingValues: PaddingValues) {
    // Padding comes before verticalScroll, so the inset stays fixed while only the inner content
    // moves.
    Column(
      modifier = Modifier
        .padding(paddingValues)
        .verticalScroll(scrollState),
    ) {
      // Fifty padded rows make the column taller than the screen, so there is a scroll offset for
      // the toolbar to react to.
      repeat(50) {
        Text(
          text = "Scroll Content",
          modifier = Modifier.padding(16.dp),
          style = MaterialTheme.typography.bodyLarge,
        )
      }
    }
  }

  /** Constants */

  private const val toolbarTitleText = "Toolbar Title"
  private val toolbarDismissAction = DismissAction.CLOSE
}
