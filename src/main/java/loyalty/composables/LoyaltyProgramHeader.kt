/*
 * A centred column for the top of the loyalty screen, with 8 dp between its lines; the positional
 * arguments are the modifier, the vertical arrangement and the horizontal alignment, in that
 * order.
 */
package loyalty.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

/** The loyalty screen's header: icon, program name and description; logged out, a line on joining by signing in. */
@Composable
internal fun programHeader(showSignIn: Boolean = true) = Column(
    Modifier.fillMaxWidth().padding(16.dp), Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally
) {
    // The icon is tinted with the primary colour, whatever colours the vector itself holds.
    Icon(ImageVector.vectorResource(R.drawable.loyalty_icon), null, tint = MaterialTheme.colorScheme.primary)
    // The title and the description are centred, so wrapped lines stay under the icon.
    Text(stringResource(R.string.loyalty_program_title), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
    Text(stringResource(R.string.loyalty_program_description), style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    // The sign-in line shows by default; callers pass false to hide it.
    if (showSignIn) Text(stringResource(R.string.loyalty_program_sign_in), style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
}
