package app.results.adapters

import adapters.ComposeItemAdapter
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

/**
 * Shows one error block per state, and is valid only when the state is not NoError.
 */
class ResultsErrorsAdapter(
    private val onEditSearch: () -> Unit,
    private val onEditFilters: () -> Unit,
    private val onRetry: () -> Unit,
    initialStatus: ErrorState = ErrorState.NoError,
) : ComposeItemAdapter<ResultsErrorsAdapter.ErrorState>(initialStatus) {

    /**
     * Sealed, so the when in composeItem must cover every state and a new state will not compile
     * until it is handled.
     */
    sealed interface ErrorState {
        data object NoError : ErrorState
        data object EmptyResults : ErrorState
        data object EmptyResultsAfterFilters : ErrorState
        data class NetworkError(val errorMessage: String) : ErrorState
    }

    @Composable
    override fun bindContent(item: Any) {
        // Any item that is not an ErrorState throws ClassCastException here.
        composeItem(item as ErrorState)
    }

    override fun isValidItem(item: Any): Boolean {
        return (item as ErrorState).let { hasError(it) }
    }

    @Composable
    fun composeItem(item: ErrorState) {
        AppTheme {
            Column(
                modifier = Modifier
                    .fillMaxWidth().padding(top = dimensionResource(Dimens.topPadding)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                when (item) {
                    // Draws nothing. isValidItem already returns false for NoError, so this branch
                    // only keeps the when exhaustive.
                    ErrorState.NoError -> {}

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

    /**
     * Data objects compare by type, so any NoError instance counts as no error.
     */
    fun hasError(item: ErrorState): Boolean = item != ErrorState.NoError
}
