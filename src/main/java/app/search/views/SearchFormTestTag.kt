/*
 * Each constant carries one tag string prefixed "SearchForm.", one per field or button. Tests
 * match on that string, so changing it breaks any test that finds the view by that text.
 */
package app.search.views

/** Test tags of the search form's fields and buttons. */
enum class SearchFormTestTag(val tag: String) {
    OriginTextField("SearchForm.OriginTextField"),
    DestinationTextField("SearchForm.DestinationTextField"),
    SwapButton("SearchForm.SwapButton"),
    OutboundDateTextField("SearchForm.OutboundDateTextField"),
    ReturnDateTextField("SearchForm.ReturnDateTextField"),
    ReturnDateButton("SearchForm.ReturnDateButton"),
    PassengersTextField("SearchForm.PassengersTextField"),
    SearchButton("SearchForm.SearchButton"),
}
