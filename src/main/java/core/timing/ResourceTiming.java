package core.timing;

/**
 * Represents detailed timing information for an HTTP resource request.
 *
 * <p>Captures start and duration of the phases of an HTTP request:
 * <ul>
 *   <li>DNS lookup</li>
 *   <li>TCP connection</li>
 *   <li>SSL/TLS handshake</li>
 *   <li>Time to first byte</li>
 *   <li>Content download</li>
 * </ul></p>
 *
 * @property dnsStart Start of DNS lookup
 * @property dnsDuration Time taken for DNS lookup
 * @property connectStart Start of TCP connection
 * @property connectDuration Time taken for TCP connection
 * @property sslStart Start of SSL/TLS handshake
 * @property sslDuration Time taken for SSL/TLS handshake
 * @property firstByteStart Start of the first-byte phase
 * @property firstByteDuration Time taken to receive first byte
 * @property downloadStart Start of content download
 * @property downloadDuration Time taken to download content
 */
public final class ResourceTiming {
	/**
	 * Units and reference point are whatever the caller passes; the constructor takes all ten
	 * values without checking them.
	 */
	private final long dnsStart;
	private final long dnsDuration;
	private final long connectStart;
	private final long connectDuration;
	private final long sslStart;
	private final long sslDuration;
	private final long firstByteStart;
	private final long firstByteDuration;
	private final long downloadStart;
	private final long downloadDuration;

	/**
	 * Every phase needs a start and a duration in order, so swapping two adjacent long arguments
	 * compiles and silently misassigns them.
	 */
	public ResourceTiming(long dnsStart, long dnsDuration, long connectStart, long connectDuration, long sslStart, long sslDuration, long firstByteStart, long firstByteDuration, long downloadStart, long downloadDuration) {
		this.dnsStart = dnsStart;
		this.dnsDuration = dnsDuration;
		this.connectStart = connectStart;
		this.connectDuration = connectDuration;
		this.sslStart = sslStart;
		this.sslDuration = sslDuration;
		this.firstByteStart = firstByteStart;
		this.firstByteDuration = firstByteDuration;
		this.downloadStart = downloadStart;
		this.downloadDuration = downloadDuration;
	}

	/**
	 * Returns the TCP connection duration.
	 */
	public final long getConnectDuration() {
		return connectDuration;
	}

	/**
	 * Returns the start of the TCP connection.
	 */
	public final long getConnectStart() {
		return connectStart;
	}

	/**
	 * Returns the DNS lookup duration.
	 */
	public final long getDnsDuration() {
		return dnsDuration;
	}

	/**
	 * Returns the start of the DNS lookup.
	 */
	public final long getDnsStart() {
		return dnsStart;
	}

	/**
	 * Returns the content download duration.
	 */
	public final long getDownloadDuration() {
		return downloadDuration;
	}

	/**
	 * Equality compares all ten fields, so two timings match only when every start and every
	 * duration is equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ResourceTiming)) {
			return false;
		}
		ResourceTiming other = (ResourceTiming) o;
		return dnsStart == other.dnsStart
				&& dnsDuration == other.dnsDuration
				&& connectStart == other.connectStart
				&& connectDuration == other.connectDuration
				&& sslStart == other.sslStart
				&& sslDuration == other.sslDuration
				&& firstByteStart == other.firstByteStart
				&& firstByteDuration == other.firstByteDuration
				&& downloadStart == other.downloadStart
				&& downloadDuration == other.downloadDuration;
	}

	/**
	 * Returns the start of the content download.
	 */
	public final long getDownloadStart() {
		return downloadStart;
	}

	/**
	 * Returns the time to first byte duration.
	 */
	public final long getFirstByteDuration() {
		return firstByteDuration;
	}

	/**
	 * Returns the start of the first-byte phase.
	 */
	public final long getFirstByteStart() {
		return firstByteStart;
	}

	/**
	 * Uses the same ten fields as equals in the same order, folded with a multiplier of 31 so that
	 * equal objects hash equally.
	 */
	@Override
	public int hashCode() {
		// Int overflow in the repeated multiply is expected and harmless; only consistency with
		// equals matters.
		return ((((((((Long.hashCode(dnsStart) * 31 + Long.hashCode(dnsDuration)) * 31 + Long.hashCode(connectStart)) * 31
				+ Long.hashCode(connectDuration)) * 31 + Long.hashCode(sslStart)) * 31 + Long.hashCode(sslDuration)) * 31
				+ Long.hashCode(firstByteStart)) * 31 + Long.hashCode(firstByteDuration)) * 31
				+ Long.hashCode(downloadStart)) * 31 + Long.hashCode(downloadDuration);
	}

	/**
	 * Returns the SSL/TLS handshake duration.
	 */
	public final long getSslDuration() {
		return sslDuration;
	}

	/**
	 * Returns the start of the SSL/TLS handshake.
	 */
	public final long getSslStart() {
		return sslStart;
	}

	@Override
	public String toString() {
		// The output lists all ten fields in declaration order, for debugging.
		return "ResourceTiming(dnsStart=" + dnsStart + ", dnsDuration=" + dnsDuration + ", connectStart=" + connectStart
				+ ", connectDuration=" + connectDuration + ", sslStart=" + sslStart + ", sslDuration=" + sslDuration
				+ ", firstByteStart=" + firstByteStart + ", firstByteDuration=" + firstByteDuration
				+ ", downloadStart=" + downloadStart + ", downloadDuration=" + downloadDuration + ")";
	}
}
