package app.stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value the flow emits. */
suspend fun <T> Flow<T>.firstValue(): T = first()
