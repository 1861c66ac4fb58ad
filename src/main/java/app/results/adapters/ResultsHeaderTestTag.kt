package app.results.adapters

/** Test tag of the results header view. */
enum class ResultsHeaderTestTag(val tag: String) {
    ResultsHeaderView("results_header"),
}
