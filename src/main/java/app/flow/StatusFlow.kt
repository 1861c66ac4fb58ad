package app.flow

import io.reactivex.rxjava3.core.Observable

/** A stream of a stored value's changes (a relay seeded with the current value), as the stores hand it out. */
typealias StatusFlow = Observable<*>
