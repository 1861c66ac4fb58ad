/*
 * An immutable pair of remaining milliseconds and an int progress value, with value-based equals,
 * hashCode and toString. Two instances holding the same numbers are interchangeable as keys or in
 * comparisons.
 */
package app.checkout.state;

public final class TimerData {
    private final long millisUntilFinished;
    private final int progress;

    public TimerData(long millisUntilFinished, int progress) {
        this.millisUntilFinished = millisUntilFinished;
        this.progress = progress;
    }

    public final long getMillisUntilFinished() {
        return this.millisUntilFinished;
    }

    public final int getProgress() {
        return this.progress;
    }

    /**
     * Equality requires another TimerData with both fields equal. A null argument or any other
     * type returns false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimerData)) {
            return false;
        } else {
            TimerData otherData = (TimerData)other;
            if (this.millisUntilFinished != otherData.millisUntilFinished) {
                return false;
            } else {
                return this.progress == otherData.progress;
            }
        }
    }

    public int hashCode() {
        // For millisUntilFinished=5000 and progress=50, Long.hashCode gives 5000 because the high
        // 32 bits are zero, so the result is 5000*31+50 = 155050.
        int result = Long.hashCode(this.millisUntilFinished);
        return result * 31 + this.progress;
    }

    public String toString() {
        return "TimerData(millisUntilFinished=" + this.millisUntilFinished + ", progress=" + this.progress + ")";
    }
}
