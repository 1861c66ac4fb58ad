/*
 * Serializes models after passing them through an event mapper, delegating the text output to a
 * wrapped serializer.
 */
package app.functions

import app.serialization.Serializer
import org.json.JSONException

class MappingSerializer(
    private val eventMapper: Mapper<Any, Any?>,
    private val serializer: Serializer
) : Serializer {
    @Throws(JSONException::class)
    override fun serialize(model: Any): String? {
        // A null mapping result skips serialization and returns null.
        return eventMapper.map(model)?.let {
            serializer.serialize(it)
        }
    }
}
