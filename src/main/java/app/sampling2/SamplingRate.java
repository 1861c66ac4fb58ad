/*
 * Enum of sampling levels, each carrying a float rate. Each step divides the rate by ten, from ALL
 * (100) down to RARE (0.001).
 */
package app.sampling2;

public enum SamplingRate {
    ALL(100f),
    HIGH(10f),
    MEDIUM(1f),
    LOW(0.1f),
    REDUCED(0.01f),
    RARE(0.001f),
    ;

    private final float rate;

    SamplingRate(float value) {
        this.rate = value;
    }

    public final float getRate() {
        return this.rate;
    }
}
