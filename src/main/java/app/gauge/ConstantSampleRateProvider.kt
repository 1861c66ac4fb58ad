/*
 * Wraps a fixed sample rate as a provider that always returns it.
 */
package app.gauge

internal class ConstantSampleRateProvider(private val sampleRate: Float)  : () -> Float {
    override fun invoke(): Float {
        return sampleRate
    }
}
