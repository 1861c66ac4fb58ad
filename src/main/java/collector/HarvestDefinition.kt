package collector

data class HarvestDefinition constructor(
    val key: String,
    val criticalityLevel: CriticalityLevel = CriticalityLevel.NORMAL,
)
