/*
 * Renders the results list's error area as one Compose item whose state is one of four cases: no
 * error, no results, no results after filtering, or a network failure with a message. The adapter
 * counts its item valid only for states other than NoError. composeItem wraps the chosen view in
 * AppTheme and a top-padded column. Each error view stacks a warning icon, a centered title and
 * message, a spacer and an assist chip that calls the matching callback: edit search, reset
 * filters or retry.
 */
package app.results.adapters

import adapters.SingleItemComposeRecyclerViewAdapter as ComposeItemAdapter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.components.Dimens
import theme.AppTheme
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import design.R as DesignR
import design.composables.IconSurfaceVariant
import design.composables.ThemedAssistChip

/**
 * The three callbacks are held for the adapter's life and handed to the chip of the matching error
 * view; initialStatus defaults to NoError, which isValidItem rejects.
 */
class ResultsErrorsAdapter(
    private val onEditSearch: () -> Unit,
    private val onEditFilters: () -> Unit,
    private val onRetry: () -> Unit,
    initialStatus: ErrorState = ErrorState.NoError,
) : ComposeItemAdapter<ResultsErrorsAdapter.ErrorState>(initialStatus) {

    /**
     * The when in composeItem lists every case, so a new case needs a matching branch there.
     */
    sealed interface ErrorState {
        data object NoError : ErrorState
        data object EmptyResults : ErrorState
        data object EmptyResultsAfterFilters : ErrorState
        /**
         * The only case with data: its message is shown as is, as the body text of the network
         * error view.
         */
        data class NetworkError(val errorMessage: String) : ErrorState
    }

    @Composable
    override fun ItemComposable(item: ErrorState) {
        composeItem(item as ErrorState)
    }

    /**
     * Delegates to hasError, so only NoError yields false.
     */
    override fun isValidItem(item: ErrorState): Boolean {
        return (item as ErrorState).let { hasError(it) }
    }

    @Composable
    fun composeItem(item: ErrorState) {
        AppTheme {
            // The column is emitted even for NoError, in which case it holds no content.
            Column(
                modifier = Modifier
                    .fillMaxWidth().padding(top = dimensionResource(Dimens.topPadding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                when (item) {
                    // Renders nothing; isValidItem already returns false for this state.
                    ErrorState.NoError -> {}

                    // Example: EmptyResults shows the empty-results title and message with a chip
                    // that calls onEditSearch.
                    ErrorState.EmptyResults -> emptyResults(
                        onEditSearchParams = onEditSearch
                    )

                    ErrorState.EmptyResultsAfterFilters -> emptyResultsAfterFilters(
                        onEditFilters = onEditFilters
                    )

                    is ErrorState.NetworkError -> networkError(
                        message = item.errorMessage,
                        onRetry = onRetry
                    )
                }
            }
        }
    }

    fun hasError(item: ErrorState): Boolean = item != ErrorState.NoError
}

/**
 * Shown when filtering left no results: the generic error title, a filter-specific message and a
 * reset-filters chip with a filter icon that calls onEditFilters.
 */
@Composable
fun emptyResultsAfterFilters(
    onEditFilters: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorTag.EmptyResultsAfterFiltersView.tag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorContentView(
            stringResource(R.string.results_error_title),
            stringResource(R.string.results_empty_after_filters_message)
        )
        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        ThemedAssistChip(
            onClick = onEditFilters,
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

/**
 * Shown when a search returned nothing: its own empty title and message, and a chip with a search
 * icon that calls onEditSearchParams.
 */
@Composable
fun emptyResults(
    onEditSearchParams: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorTag.EmptyResultsView.tag),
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
            onClick = onEditSearchParams,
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
 * Shared body of all three error views: a 48dp warning icon, a spacer, then the title above the
 * message, both centered in the on-surface-variant color.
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
        // A null content description marks the icon as decorative for accessibility.
        IconSurfaceVariant(
            imageVector = ImageVector.vectorResource(DesignR.drawable.ic_warning), contentDescription = null,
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
 * Shown for a network failure: the generic error title with the caller's message as the body, and
 * a retry chip that calls onRetry.
 */
@Composable
fun networkError(
    message: String,
    onRetry: () -> Unit
) {
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(ResultsErrorTag.NetworkErrorView.tag),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorContentView(
            stringResource(R.string.results_error_title),
            message
        )
        Spacer(
            Modifier.height(dimensionResource(DesignR.dimen.spacing_large))
        )

        // Unlike the chips in the other two views, this one has no leading icon.
        ThemedAssistChip(
            onClick = onRetry,
            label = { Text(stringResource(R.string.results_retry)) }
        )
    }
}
