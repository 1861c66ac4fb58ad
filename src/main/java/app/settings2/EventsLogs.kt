/*
 * Holds nullable switches for events, logs, metrics and network plus three nullable Int limits,
 * and compares them by value. equals returns false at the first differing field, and hashCode
 * combines the same seven fields in the same order, so instances that are equal always share a
 * hash code.
 */
package app.settings2

class EventsLogs(
	val enableEvents: Boolean?,
	val enableLogs: Boolean?,
	val enableMetrics: Boolean?,
	val enableNetwork: Boolean?,
	val loaderTimeout: Int?,
	val sdkMaxBatchQueued: Int?,
	val serviceTimeout: Int?,
) {
	override fun equals(o: Any?): Boolean {
		if (this === o) return true
		if (o !is EventsLogs) return false
		
		if (enableEvents != o.enableEvents) return false
		if (enableLogs != o.enableLogs) return false
		if (enableMetrics != o.enableMetrics) return false
		if (enableNetwork != o.enableNetwork) return false
		// For Int? operands, != compares values rather than references, so two timeouts with the
		// same number match.
		if (loaderTimeout != o.loaderTimeout) return false
		if (sdkMaxBatchQueued != o.sdkMaxBatchQueued) return false
		if (serviceTimeout != o.serviceTimeout) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = enableEvents?.hashCode() ?: 0
		result = 31 * result + (enableLogs?.hashCode() ?: 0)
		result = 31 * result + (enableMetrics?.hashCode() ?: 0)
		result = 31 * result + (enableNetwork?.hashCode() ?: 0)
		result = 31 * result + (loaderTimeout?.hashCode() ?: 0)
		result = 31 * result + (sdkMaxBatchQueued?.hashCode() ?: 0)
		result = 31 * result + (serviceTimeout?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "EventsLogs(enableEvents=$enableEvents, enableLogs=$enableLogs, enableMetrics=$enableMetrics, enableNetwork=$enableNetwork, loaderTimeout=$loaderTimeout, sdkMaxBatchQueued=$sdkMaxBatchQueued, serviceTimeout=$serviceTimeout)"
	}
}
