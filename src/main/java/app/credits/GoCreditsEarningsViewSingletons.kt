/*
 * Holds one stored row-scoped composable lambda that shows the go-credits button label from a
 * string resource, so callers can pass that same instance as button content.
 */
package app.credits

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds

object GoCreditsEarningsViewSingletons {
  /** Parameters */

  val goCreditsButtonContent: @Composable RowScope.() -> Unit = { themedElevatedButtonContent() }

  /** Composables */

  @Composable
  private fun RowScope.themedElevatedButtonContent() {
    Text(stringResource(ResourceIds.goCreditsButtonLabel))
  }
}
