package common

import app.state.SingleLiveEvent

/** A one-shot event stream for a screen: each event reaches one observer once (a SingleLiveEvent). */
typealias ActionSubject<T> = SingleLiveEvent<T>
