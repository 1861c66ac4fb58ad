/*
 * Builds the warning text logged when a sample rate exceeds 100.
 */
package app.gauge

internal class ExcessiveSampleRateWarning(private val sampleRate: Float) : () -> String {
    override fun invoke(): String = "Sample rate value provided $sampleRate is above 100," +
            " setting it to 100."
}
