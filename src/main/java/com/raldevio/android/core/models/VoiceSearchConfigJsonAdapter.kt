/*
 * Converts VoiceSearchConfig to and from a six-key JSON object, passing each value to an adapter
 * obtained from the supplied Moshi. Reading matches key names against a fixed options table and
 * records in a bit mask which optional keys appeared. If all of them appeared, it calls the
 * primary constructor; otherwise it uses a defaults constructor, found by reflection, that fills
 * in the rest. Writing emits all six keys in a fixed order. The only state kept between calls is
 * the cached constructor.
 */
package com.raldevio.android.core.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import voicesearch.VoiceSearchBackend

class VoiceSearchConfigJsonAdapter(moshi: Moshi) : JsonAdapter<VoiceSearchConfig>() {
    /**
     * The index order must match the when branches in fromJson and the mask bits: option n clears
     * bit value 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("enabled", "trackTranscripts", "backend", "modelName", "voice", "systemInstructions")

    /**
     * This is a primitive boolean adapter, so a JSON null for enabled is caught by the null check
     * in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "trackTranscripts")

    private val backendAdapter: JsonAdapter<VoiceSearchBackend> =
        moshi.adapter(VoiceSearchBackend::class.java, emptySet(), "backend")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "modelName")

    /**
     * Filled on first use of the defaults path; volatile so other threads see it, and concurrent
     * first calls at worst repeat the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<VoiceSearchConfig>? = null

    override fun toString(): String {
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("VoiceSearchConfig").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): VoiceSearchConfig {
        // Starts with every bit set, and a set bit means the key was not seen; bit 0 (enabled) is
        // never cleared here.
        var localMask: Int = -1
        var localTemp: Boolean? = null
        var localReference: Boolean? = null
        var localObj: VoiceSearchBackend? = null
        var localOrig: String? = null
        var localOrig2: String? = null
        var localOrig3: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localTemp = booleanAdapter.fromJson(reader)
                    // This rejects an explicit null for enabled; a missing enabled key is caught
                    // only after the loop.
                    if (localTemp == null) {
                        throw Util.unexpectedNull(
                            "enabled",
                            "enabled",
                            reader
                        )
                    }
                }
                1 -> {
                    localReference = nullableBooleanAdapter.fromJson(reader)
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    localObj = backendAdapter.fromJson(reader)
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    localOrig = stringAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    localOrig2 = stringAdapter.fromJson(reader)
                    localMask = localMask and 16.inv()
                }
                5 -> {
                    localOrig3 = stringAdapter.fromJson(reader)
                    localMask = localMask and 32.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used directly.
        if (localMask == -63) {
            if (localTemp == null) {
                throw Util.missingProperty(
                    "enabled",
                    "enabled",
                    reader
                )
            }
            return VoiceSearchConfig(
                enabled = localTemp,
                trackTranscripts = localReference,
                backend = localObj,
                modelName = localOrig,
                voice = localOrig2,
                systemInstructions = localOrig3
            )
        }
        // Reached when at least one optional key was absent; for example, if only backend is
        // absent, bit value 4 stays set and the mask is -1 - 2 - 8 - 16 - 32 = -59.
        var constructorToUse = constructorCache
        if (constructorToUse == null) {
            // Looks up the constructor that takes the six values plus the mask and a marker; set
            // mask bits tell it which parameters take their declared defaults.
            constructorToUse = VoiceSearchConfig::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.java,
                VoiceSearchBackend::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorCache = constructorToUse
        }
        if (localTemp == null) {
            throw Util.missingProperty(
                "enabled",
                "enabled",
                reader
            )
        }
        // The trailing null fills the marker parameter.
        return constructorToUse.newInstance(
            localTemp,
            localReference,
            localObj,
            localOrig,
            localOrig2,
            localOrig3,
            localMask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: VoiceSearchConfig?) {
        // A null config is refused rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names are written in the options order whatever their values.
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.name("trackTranscripts")
        nullableBooleanAdapter.toJson(writer, value.trackTranscripts)
        writer.name("backend")
        backendAdapter.toJson(writer, value.backend)
        writer.name("modelName")
        stringAdapter.toJson(writer, value.modelName)
        writer.name("voice")
        stringAdapter.toJson(writer, value.voice)
        writer.name("systemInstructions")
        stringAdapter.toJson(writer, value.systemInstructions)
        writer.endObject()
    }
}
