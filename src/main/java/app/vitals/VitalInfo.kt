/*
 * Holds a sample count with its min, max and mean. In EMPTY, min and max start at opposite
 * extremes, with zero samples and a mean of 0.0.
 */
package app.vitals

data class VitalInfo(
    val sampleCount: Int,
    val minValue: Double,
    val maxValue: Double,
    val meanValue: Double
) {
    companion object {
        @JvmStatic
        val EMPTY = VitalInfo(
            sampleCount = 0,
            minValue = Double.MAX_VALUE,
            maxValue = -Double.MAX_VALUE,
            meanValue = 0.0
        )
    }
}
