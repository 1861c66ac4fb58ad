package app.results.adapters

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import design.R as DesignR
import design.composables.IconSurfaceVariant
import design.composables.ThemedAssistChip

@Composable
private fun EmptyResultsAfterFiltersView(
    onClick: () -> Unit
) {
    // The test tag identifies this state in UI tests, so it must stay distinct from the other
    // error views' tags.
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorsTestTag.EmptyResultsAfterFiltersView.tag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorContentView(
            stringResource(R.string.results_error_title),
            stringResource(R.string.results_empty_after_filters_message)
        )
        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        // The chip only reports the click; resetting the filters is left to the caller's onClick.
        ThemedAssistChip(
            onClick = onClick,
            label = { Text(stringResource(R.string.results_reset_filters)) },
            leadingIcon = {
                Icon(
                    imageVector = ImageVector.vectorResource(DesignR.drawable.ic_filter),
                    contentDescription = null
                )
            }
        )
    }
}

@Composable
private fun EmptyResultsView(
    onClick: () -> Unit
) {
    // Shown when the search itself returned nothing, as opposed to results hidden by filters, so
    // the action offers a new search instead of a filter reset.
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorsTestTag.EmptyResultsView.tag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorContentView(
            stringResource(R.string.results_empty_title),
            stringResource(R.string.results_empty_message)
        )

        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        ThemedAssistChip(
            onClick = onClick,
            label = { Text(stringResource(R.string.results_change_search)) },
            leadingIcon = {
                Icon(
                    imageVector = ImageVector.vectorResource(DesignR.drawable.ic_search),
                    contentDescription = null
                )
            }
        )
    }
}

/**
 * Shared body of every error state: warning icon, title, then message, all centred, so the three
 * views differ only in text and action chip.
 */
@Composable
private fun ErrorContentView(
    title: String,
    message: String
) {
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(DesignR.dimen.spacing_xlarge)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, so it has no content description and the title text carries the
        // meaning for accessibility.
        IconSurfaceVariant(
            icon = ImageVector.vectorResource(DesignR.drawable.ic_warning), contentDescription = null,
            modifier = Modifier
                .size(48.dp)
        )

        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        Text(
            text = title,
            modifier = Modifier.padding(bottom = dimensionResource(DesignR.dimen.spacing_small)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * The message comes from the caller so the specific network failure can be shown; the title stays
 * the generic error title.
 */
@Composable
private fun NetworkErrorView(
    message: String,
    onClick: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorsTestTag.NetworkErrorView.tag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorContentView(
            stringResource(R.string.results_error_title),
            message
        )
        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        // Unlike the empty states, the retry chip has no leading icon.
        ThemedAssistChip(
            onClick = onClick,
            label = { Text(stringResource(R.string.results_retry)) }
        )
    }
}
