package app.results.adapters

/** Test tags of the results error views, one per state. */
enum class ResultsErrorsTestTag(val tag: String) {
    EmptyResultsView("results_empty"),
    EmptyResultsAfterFiltersView("results_empty_after_filters"),
    NetworkErrorView("results_network_error"),
}
