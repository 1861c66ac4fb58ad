/*
 * Converts PolicyResponse<T> to and from a JSON object, handing the type field to an adapter
 * resolved from the single type argument for T and every other field to a Moshi adapter for its
 * value type. fromJson records in a bitmask which optional keys appeared. If all eleven did, it
 * calls the primary constructor; otherwise it calls the Kotlin defaults constructor, looked up
 * once by reflection and cached. toJson writes all thirteen keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.CutoffReference
import com.raldevio.android.api.network.models.enums.RefundCreditType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PolicyResponseJsonAdapter<T: PolicyType> constructor(
  moshi: Moshi, types: Array<out Type>
) : JsonAdapter<PolicyResponse<T>>() {
  /**
   * Rejects a types array whose length is not one with IllegalArgumentException; it runs before
   * tPolicyTypeAdapter below reads types[0].
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  /**
   * selectName returns a name's index in this list, which is both the when branch and the mask bit
   * in fromJson, so cutoff_from gives 2 and bit 2; inserting or reordering a name shifts every
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "cutoff_reference",
      "cutoff_from", "cutoff_to", "flat_fee", "flat_fee_currency", "percent_fee",
      "minimum_flat_fee", "minimum_flat_fee_currency", "external_link", "external_email",
      "external_phone", "credit_type")

  /**
   * Typed Any since T is only known at runtime; fromJson casts its result to T.
   */
  private val tPolicyTypeAdapter: JsonAdapter<Any> = moshi.adapter(types[0], emptySet(), "type")

  private val cutoffReferenceAdapter: JsonAdapter<CutoffReference> =
      moshi.adapter(CutoffReference::class.java, emptySet(), "cutoffReference")

  /**
   * Shared by cutoff_from, cutoff_to and percent_fee; the Int and String adapters below are shared
   * the same way.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "cutOffFrom")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "flatFee")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "flatFeeCurrency")

  private val nullableRefundCreditTypeAdapter: JsonAdapter<RefundCreditType?> =
      moshi.adapter(RefundCreditType::class.java, emptySet(), "creditType")

  @Volatile
  private var constructorRef: Constructor<PolicyResponse<T>>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PolicyResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): PolicyResponse<T> {
    var type: T? = null
    var cutoffReference: CutoffReference? = null
    var cutOffFrom: Double? = null
    var cutOffTo: Double? = null
    var flatFee: Int? = null
    var flatFeeCurrency: String? = null
    var percentFee: Double? = null
    var minimumFlatFee: Int? = null
    var minimumFlatFeeCurrency: String? = null
    var externalLink: String? = null
    var externalEmail: String? = null
    var externalPhone: String? = null
    var creditType: RefundCreditType? = null
    // -1 sets every bit; each optional key read clears its own bit, so a bit still set marks an
    // absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for type or cutoff_reference throws here at once; a missing key is
        // only reported after the object ends.
        0 -> type = tPolicyTypeAdapter.fromJson(reader) as T? ?: throw Util.unexpectedNull("type",
            "type", reader)
        1 -> cutoffReference = cutoffReferenceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cutoffReference", "cutoff_reference", reader)
        // An explicit null still clears the bit, so the field takes the null read from JSON rather
        // than its default, which is also null.
        2 -> {
          cutOffFrom = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          cutOffTo = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          flatFee = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          flatFeeCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          percentFee = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          minimumFlatFee = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          minimumFlatFeeCurrency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          externalLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          externalEmail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          externalPhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          creditType = nullableRefundCreditTypeAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, nested objects and arrays included, so unknown keys never fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    // Example: an object with only type, cutoff_reference and flat_fee clears bit 4 alone, leaving
    // mask0 at 0xffffffef, so the check below fails and the defaults constructor sets the other
    // ten optional fields to null.
    reader.endObject()
    // All optional properties (bits 2..12) were present
    if (mask0 == 0xffffe003.toInt()) {
      // Reached only when all eleven optional keys appeared: clearing bits 2 through 12 of -1
      // leaves exactly 0xffffe003, as bits 0 and 1 for the required fields are never cleared.
      @Suppress("UNCHECKED_CAST")
      return PolicyResponse<T>(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          cutoffReference = cutoffReference ?: throw Util.missingProperty("cutoffReference",
              "cutoff_reference", reader),
          cutOffFrom = cutOffFrom,
          cutOffTo = cutOffTo,
          flatFee = flatFee,
          flatFeeCurrency = flatFeeCurrency,
          percentFee = percentFee,
          minimumFlatFee = minimumFlatFee,
          minimumFlatFeeCurrency = minimumFlatFeeCurrency,
          externalLink = externalLink,
          externalEmail = externalEmail,
          externalPhone = externalPhone,
          creditType = creditType
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PolicyResponse<T>> = this.constructorRef ?:
          (PolicyResponse::class.java.getDeclaredConstructor(PolicyType::class.java,
          CutoffReference::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, RefundCreditType::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PolicyResponse<T>>).also {
          // Later calls reuse the stored constructor; its parameters are the thirteen properties
          // in order, then the int mask and the marker type.
          this.constructorRef = it }
      // A missing type or cutoff_reference throws before the call, with an error naming both the
      // Kotlin and JSON names; mask0 tells the constructor which parameters to replace with
      // defaults, and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          cutoffReference  ?: throw Util.missingProperty("cutoffReference", "cutoff_reference",
              reader),
          cutOffFrom,
          cutOffTo,
          flatFee,
          flatFeeCurrency,
          percentFee,
          minimumFlatFee,
          minimumFlatFeeCurrency,
          externalLink,
          externalEmail,
          externalPhone,
          creditType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PolicyResponse<T>?) {
    // A null value is rejected rather than written as JSON null; nullable output needs the
    // nullSafe wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key in the options order; a null property is written by its nullable adapter as
    // JSON null, and whether that pair appears in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    tPolicyTypeAdapter.toJson(writer, value_.type)
    writer.name("cutoff_reference")
    cutoffReferenceAdapter.toJson(writer, value_.cutoffReference)
    writer.name("cutoff_from")
    nullableDoubleAdapter.toJson(writer, value_.cutOffFrom)
    writer.name("cutoff_to")
    nullableDoubleAdapter.toJson(writer, value_.cutOffTo)
    writer.name("flat_fee")
    nullableIntAdapter.toJson(writer, value_.flatFee)
    writer.name("flat_fee_currency")
    nullableStringAdapter.toJson(writer, value_.flatFeeCurrency)
    writer.name("percent_fee")
    nullableDoubleAdapter.toJson(writer, value_.percentFee)
    writer.name("minimum_flat_fee")
    nullableIntAdapter.toJson(writer, value_.minimumFlatFee)
    writer.name("minimum_flat_fee_currency")
    nullableStringAdapter.toJson(writer, value_.minimumFlatFeeCurrency)
    writer.name("external_link")
    nullableStringAdapter.toJson(writer, value_.externalLink)
    writer.name("external_email")
    nullableStringAdapter.toJson(writer, value_.externalEmail)
    writer.name("external_phone")
    nullableStringAdapter.toJson(writer, value_.externalPhone)
    writer.name("credit_type")
    nullableRefundCreditTypeAdapter.toJson(writer, value_.creditType)
    writer.endObject()
  }
}
