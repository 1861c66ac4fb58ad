package collector

import android.content.Context

interface Harvester {
    fun getDefinition(): HarvestDefinition
    fun harvest(context: Context): HarvestResponse
}
