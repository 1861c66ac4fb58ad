package formatters

import ai.prompt.AssistantSettings
import app.resources3.ResourceProvider
import com.raldevio.android.R
import com.raldevio.android.domain.models.Passenger

/** The passengers label of the search form and the fare screen: how many travel ("2 passengers"). */
@Suppress("UNUSED_PARAMETER")
fun formatPassengers(passengers: List<Passenger>, resources: ResourceProvider, appFeatures: AssistantSettings): String =
    resources.formatQuantityString(R.plurals.passengers_count, passengers.size, passengers.size)
