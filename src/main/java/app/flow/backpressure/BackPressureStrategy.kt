package app.flow.backpressure

/**
 * Back pressure strategy for Flow.
 *
 * @param capacity the capacity of the buffer
 * @param onThresholdReached the threshold reached action after the capacity reach threshold
 * @param onItemDropped the callback called when the element is dropped
 * @param backpressureMitigation the back pressure strategy
 */
data class BackPressureStrategy(
    val capacity: Int,
    val onThresholdReached: () -> Unit,
    val onItemDropped: (Any) -> Unit,
    val backpressureMitigation: OverflowPolicy
)
