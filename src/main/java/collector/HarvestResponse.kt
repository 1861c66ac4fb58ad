package collector

data class HarvestResponse constructor(
    val data: Any?,
    val harvester: HarvestDefinition,
    val metrics: Map<String, Any?>? = null,
    val extraData: Map<String, Any?>? = null,
)
