package app.flow.backpressure;

/**
 * Enum representing pre-configured window durations.
 *
 * - SMALL: 3s windows
 * - MEDIUM: 10s windows
 * - LARGE: 35s windows
 */
public enum WindowSize {
	SMALL(3000),     // 3 seconds
	MEDIUM(10000),   // 10 seconds
	LARGE(35000);    // 35 seconds

	/**
	 * Milliseconds, so LARGE is 35000 ms, which is 35 s.
	 */
	private final long windowDurationMs;

	WindowSize(long windowDurationMs) {
		this.windowDurationMs = windowDurationMs;
	}

	/**
	 * Returns the window duration in milliseconds.
	 *
	 * @return window duration in ms
	 */
	public long getWindowDurationMs() {
		return windowDurationMs;
	}
}
