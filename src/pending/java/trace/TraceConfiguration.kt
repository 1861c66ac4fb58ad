/*
 * Holds trace settings: an optional custom endpoint, an event mapper and a network-info flag.
 * Builder.build returns no endpoint, a new kf.a_2 mapper and network info enabled.
 */
package trace

data class TraceConfiguration(
    val customEndpointUrl: String?,
    val eventMapper: kf.b_2,
    val networkInfoEnabled: Boolean,
) {
    class Builder {
        private var customEndpointUrl: String? = null
        private var eventMapper: kf.b_2 = kf.a_2()
        private var networkInfoEnabled = true

        fun build(): TraceConfiguration =
            TraceConfiguration(
                customEndpointUrl = customEndpointUrl,
                eventMapper = eventMapper,
                networkInfoEnabled = networkInfoEnabled,
            )
    }
}
