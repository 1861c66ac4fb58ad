/*
 * A single method that takes any model. Implementations choose the output and may return null.
 */
package app.serialization

/** Turns a model into its serialized (JSON) text; null when there is nothing to write. */
interface Serializer {
    fun serialize(model: Any): String?
}
