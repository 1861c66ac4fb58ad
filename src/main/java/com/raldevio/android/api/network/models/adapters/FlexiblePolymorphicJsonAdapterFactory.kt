/*
 * Moshi factory that picks a concrete class for a base type by inspecting the JSON object's fields
 * before decoding it. Reading first peeks the object into a map, and the caller's selectType
 * function chooses a type from that map. The adapter built for that type then decodes the real
 * stream. Writing looks up the adapter by the value's runtime class. The object that adapter
 * writes is merged into one outer object.
 */
package com.raldevio.android.api.network.models.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class FlexiblePolymorphicJsonAdapterFactory<T>(private val baseType: Class<T>,
                                               private val possibleTypes: List<Type>,
                                               private val selectType: (Map<String, Any?>) -> Type?
) : JsonAdapter.Factory {
    /**
     * Returns null for other raw types, or when qualifier annotations are present, so Moshi moves
     * on to its next factory. One delegate adapter per possible type is built here, up front. The
     * nullSafe wrapper handles JSON null.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }

        val adaptersMap = possibleTypes.associateWith { moshi.adapter<Any>(it) }
        return FlexiblePolymorphicJsonAdapter(adaptersMap, selectType).nullSafe()
    }

    class FlexiblePolymorphicJsonAdapter(
        private val adaptersMap: Map<Type, JsonAdapter<Any>>,
        private val selectType: (Map<String, Any?>) -> Type?
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads ahead without consuming input, so the real reader still sits at the
            // object's start when the chosen adapter runs. If selectType returns null, a
            // JsonDataException reports the reader path.
            val type = reader.peekJson().use { peekJson ->
                peekJson.setFailOnUnknown(false)
                matchType(peekJson)
            } ?: throw JsonDataException("No matching type found in JSON: ${reader.path}")

            // A type returned by selectType that is not in possibleTypes has no adapter and fails
            // here.
            val adapter = adaptersMap[type] ?: throw IllegalStateException("Adapter not found for type: $type")

            return adapter.fromJson(reader)
        }

        /**
         * Collects each top-level name with its fully read value (nested maps, lists, strings,
         * numbers, booleans or null). A repeated name keeps its last value. Non-object input fails
         * at beginObject.
         */
        private fun matchType(reader: JsonReader): Type? {
            val outReaderLine = mutableMapOf<String, Any?>()

            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val value = reader.readJsonValue()
                outReaderLine[name] = value
            }
            reader.endObject()

            return selectType(outReaderLine)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            require(value != null)
            // The lookup uses the exact runtime class, so a subclass of a listed type finds no
            // adapter.
            val adapter = adaptersMap[value::class.java]
                ?: throw IllegalStateException("Adapter not found for type: ${value::class.java}")

            writer.beginObject()
            // Flattening lets the delegate's own beginObject and endObject merge into the
            // enclosing object, so only one object is written.
            val flattenMemory: Int = writer.beginFlatten()
            adapter.toJson(writer, value)
            writer.endFlatten(flattenMemory)
            writer.endObject()
        }
    }
}
