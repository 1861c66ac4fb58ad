/*
 * Builds the warning text logged when a sample rate is below 0.
 */
package app.gauge

internal class NegativeSampleRateWarning(private val sampleRate: Float) : () -> String {
    override fun invoke(): String = "Sample rate value provided $sampleRate is below 0," +
            " setting it to 0."
}
