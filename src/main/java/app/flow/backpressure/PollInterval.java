package app.flow.backpressure;

/**
 * Enum representing pre-configured base steps for polling intervals.
 *
 * - FREQUENT: 500ms base
 * - AVERAGE: 2000ms base
 * - RARE: 5000ms base
 */
public enum PollInterval {
	FREQUENT(500),     // 500ms base
	AVERAGE(2000),     // 2000ms base
	RARE(5000);        // 5000ms base

	/**
	 * Milliseconds, so RARE is ten times FREQUENT (5000 ms against 500 ms).
	 */
	private final long baseStepMs;

	PollInterval(long baseStepMs) {
		this.baseStepMs = baseStepMs;
	}

	/**
	 * Returns the base step interval in milliseconds.
	 *
	 * @return base step interval in ms
	 */
	public long getBaseStepMs() {
		return baseStepMs;
	}
}
