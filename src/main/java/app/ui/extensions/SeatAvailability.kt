package app.ui.extensions

/** Whether these seats are enough for [passengers]; an unknown count (null) counts as enough. */
fun Int?.isAvailableFor(passengers: Int): Boolean = this == null || this >= passengers
