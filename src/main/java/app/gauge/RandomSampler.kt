/*
 * Makes a random keep-or-drop decision from a percentage rate. getLevel reads the provider on
 * every call, clamps the rate to 0..100 and logs a user warning when it clamps. isReady turns that
 * level into a draw. The secondary constructor wraps a fixed rate in ConstantSampleRateProvider.
 */
package app.gauge

import java.security.SecureRandom

internal class RandomSampler(private val sampleRateProvider: () -> Float) : Gauge{
    constructor(sampleRate: Float) : this(ConstantSampleRateProvider(sampleRate))

    /**
     * Only built on first use, and isReady only needs it when the level lies strictly between 0
     * and 100.
     */
    private val randomLazy: Lazy<SecureRandom> = lazy(SecureRandomFactory)
    private val random: SecureRandom by randomLazy

    override fun getLevel(): Float {
        var sampleRate = sampleRateProvider()
        if(sampleRate < 0.0f) {
            com.datadog.android.api.InternalLogger.UNBOUND.log(com.datadog.android.api.InternalLogger.Level.WARN, com.datadog.android.api.InternalLogger.Target.USER, NegativeSampleRateWarning(sampleRate))
            sampleRate = 0.0f
        } else if (sampleRate > 100.0f) {
            com.datadog.android.api.InternalLogger.UNBOUND.log(
                com.datadog.android.api.InternalLogger.Level.WARN,
                com.datadog.android.api.InternalLogger.Target.USER,
                ExcessiveSampleRateWarning(sampleRate))
            sampleRate = 100.0f
        }
        return sampleRate
    }

    override fun isReady(): Boolean {
        val level = getLevel()
        return when (level) {
            0.0f -> false
            100.0f -> true
            else -> {
                // nextFloat is in [0, 1), so sample falls in [0, 100); at level 25 about a quarter
                // of calls return true.
                val sample = random.nextFloat() * 100
                return sample <= level
            }
        }
    }

    private companion object
}
