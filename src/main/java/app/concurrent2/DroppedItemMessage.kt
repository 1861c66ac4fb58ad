package app.concurrent2

/**
 * Builds the log message for an item dropped from the [BackPressuredBlockingQueue].
 *
 * @param item The item that was dropped.
 */
internal class DroppedItemMessage(private val item: Any?) : () -> String {
    /**
     * The message is formatted on invoke, so item's toString runs only when it is requested.
     */
    override fun invoke(): String {
        return "Dropped item in BackPressuredBlockingQueue queue: $item"
    }
}
