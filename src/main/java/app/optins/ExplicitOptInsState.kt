package app.optins

import app.checkout.model.ExplicitOptInUIModel
import app.selection.CheckState
import kotlinx.coroutines.flow.MutableStateFlow

/** Each explicit opt-in of the checkout with its check state, in the charges' order. */
typealias ExplicitOptInsState = MutableStateFlow<List<Pair<ExplicitOptInUIModel, CheckState>>>
