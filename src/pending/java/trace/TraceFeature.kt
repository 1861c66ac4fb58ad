/*
 * Enables tracing by constructing lf.a_2 from a TraceConfiguration's endpoint, event mapper and
 * network-info flag, then passing the result to the SDK core's f.
 */
package trace

object TraceFeature {
    /**
     * sdkCore defaults to Kd.b_2.b(); a core that is not an Nd.d_2 throws ClassCastException.
     */
    @JvmStatic
    fun enable(
        traceConfiguration: TraceConfiguration,
        sdkCore: Ld.b_2 = Kd.b_2.b(),
    ) {
        (sdkCore as Nd.d_2).let { core ->
            val logsFeature =
                lf.a_2(
                    core,
                    traceConfiguration.customEndpointUrl,
                    traceConfiguration.eventMapper,
                    traceConfiguration.networkInfoEnabled,
                )
            core.f(logsFeature)
        }
    }
}
