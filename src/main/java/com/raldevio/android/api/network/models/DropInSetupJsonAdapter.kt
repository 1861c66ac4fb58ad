/*
 * Reads and writes DropInSetup JSON, where both keys are optional and fall back to the data class
 * defaults. fromJson clears one bit of mask0 for each key it sees. When both keys were seen it
 * calls the normal constructor. Otherwise it calls the Kotlin default-arguments constructor found
 * by reflection and passes mask0, so each bit still set selects a default. That constructor is
 * looked up once and then kept in constructorRef.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.json.JSONObject
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class DropInSetupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DropInSetup>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultCode", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "resultCode")

  private val nullableJSONObjectAdapter: JsonAdapter<JSONObject?> =
      moshi.adapter(JSONObject::class.java, emptySet(), "action")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DropInSetup").append(')') }

  override fun fromJson(reader: JsonReader): DropInSetup {
    var resultCode: String? = null
    var action: JSONObject? = null
    // All bits start set. Bit 0 stands for resultCode and bit 1 for action, and a set bit means
    // the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          resultCode = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resultCode", "resultCode", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // An explicit JSON null is kept as null and still counts as present, so the action
          // default is not applied.
          action = this.nullableJSONObjectAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. If only action is present, mask0 is 0xfffffffd
    // (-3), bit 0 stays set and resultCode becomes the empty default.
    if (mask0 == 0xfffffffc.toInt()) {
      return DropInSetup(
          resultCode = resultCode as String,
          action = action
      )
    } else {
      val localConstructor: Constructor<DropInSetup> =
          this.constructorRef ?: DropInSetup::class.java.getDeclaredConstructor(String::class.java,
          JSONObject::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          resultCode,
          action,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DropInSetup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultCode")
    this.stringAdapter.toJson(writer, value.resultCode)
    writer.name("action")
    this.nullableJSONObjectAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<DropInSetup>? = null
}
