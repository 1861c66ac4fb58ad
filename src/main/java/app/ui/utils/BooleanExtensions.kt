package app.ui.utils

/** Kotlin callers' form of BooleanConverter: null counts as false. */
fun Boolean?.orFalse(): Boolean = BooleanConverter.orFalse(this)
