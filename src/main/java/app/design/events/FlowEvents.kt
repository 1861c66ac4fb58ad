/*
 * Ties collection to the flow instance: a new flow restarts it, and leaving composition cancels
 * it.
 */
package app.design.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/** Runs [onEvent] for each event of this flow while the caller is in composition. */
@Composable
fun <T> Flow<T>.observeAsEvents(onEvent: suspend (T) -> Unit) {
    LaunchedEffect(this) {
        collect { onEvent(it) }
    }
}
