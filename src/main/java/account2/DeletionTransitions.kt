/*
 * Holds three composable lambdas stored as values so that callers can pass them straight into
 * content slots: a deletion-label button body, an AnimatedContent body keyed by a Boolean, and an
 * AnimatedVisibility body that draws a spinner. Keeping them in one object lets these lambdas be
 * shared as ready-made instances instead of being written out inline at each call site.
 */
package account2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.R as DesignR
import translations.R

object DeletionTransitions {
    /**
     * Button content in RowScope; it shows only the deletion label.
     */
    val themedFilledButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.account_deletion_button))
    }

    // Status content: the icon is only shown for the confirmed state, texts switch with it.
    val animatedContentLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { confirmRequired ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The true branch adds an icon and its spacer above the title, so the confirm layout
            // is taller. The false branch starts directly at the title.
            if (confirmRequired) {
                Icon(
                    imageVector = ImageVector.vectorResource(DesignR.drawable.ic_account_deletion_status),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // This gap sits inside the branch so that no empty space appears above the title
                // when the icon is absent.
                Spacer(Modifier.height(dimensionResource(DesignR.dimen.spacing_icon_bottom)))
            }
            // The Boolean drives every text choice. For example, true picks the confirm title here
            // and the confirm description below, while false picks the plain pair.
            val title = if (confirmRequired) {
                stringResource(R.string.account_deletion_confirm_title)
            } else {
                stringResource(R.string.account_deletion_title)
            }
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            // This spacer is always drawn, whichever title was chosen.
            Spacer(Modifier.height(dimensionResource(DesignR.dimen.spacing_title_bottom)))
            val description = if (confirmRequired) {
                stringResource(R.string.account_deletion_confirm_description)
            } else {
                stringResource(R.string.account_deletion_description)
            }
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Only the 48 dp spinner is drawn here. Its enter and exit animations come from whichever
     * AnimatedVisibility call uses this lambda.
     */
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(48.dp))
    }
}
