package app.checkout3

internal class HtmlProcessingHandler(
    private val fragment: ContinueCheckoutFragment
) : () -> Unit {
    /**
     * Called while the page is still processing and leaves the flow open.
     */
    override fun invoke() {
        // Reports the processing status to the host
        fragment.finishWithResult(0, "PROCESSING", null)
    }
}
