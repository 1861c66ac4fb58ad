/*
 * Shows a full-screen loading state: a themed message centred above an indeterminate spinner. The
 * message comes from a string resource id, which falls back to a default loading message when the
 * caller passes none.
 */
package app.credits

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.di4.ResourceIds
import app.ui.components.Dimens
import theme.AppTheme

@Composable
fun LoadingDeeplinkDataScreen(
  messageResId: Int = ResourceIds.defaultLoadingMessage,
) {
  // AppTheme wraps everything, so the MaterialTheme colours and typography read below come from
  // the app theme.
  AppTheme {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Only the bottom margin separates the text from the spinner, and the side margins keep long
      // translated messages off the screen edges.
      Text(
        text = stringResource(messageResId),
        modifier = Modifier.padding(
          start = dimensionResource(Dimens.horizontalMargin),
          end = dimensionResource(Dimens.horizontalMargin),
          bottom = dimensionResource(Dimens.bottomMargin),
        ),
        style = MaterialTheme.typography.titleSmall,
      )
      // There is no progress value, so the spinner is indeterminate and keeps turning until the
      // caller removes this screen.
      CircularProgressIndicator()
    }
  }
}
