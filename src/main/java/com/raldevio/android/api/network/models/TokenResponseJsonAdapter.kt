/*
 * Converts TokenResponse to and from a JSON object with the keys token, user_id and verified,
 * using Moshi's nullable String and Boolean adapters for the values. While reading, a bit mask
 * records which of the fields that have defaults were present. That mask then decides between
 * calling the constructor directly and calling a reflectively found constructor that fills in the
 * defaults. Writing emits all three keys in a fixed order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class TokenResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenResponse>() {
  /**
   * The position of each key sets the index that selectName returns, and the when branches in
   * fromJson depend on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "user_id", "verified")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "token")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "verified")

  /**
   * Looked up on the first read that lacks a defaulted field, then reused; concurrent first reads
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<TokenResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TokenResponse").append(')') }

  override fun fromJson(reader: JsonReader): TokenResponse {
    var token: String? = null
    var userId: String? = null
    var verified: Boolean? = null
    // A set bit marks a parameter that should take its default: bit 1 is userId and bit 2 is
    // verified.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          verified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both defaulted keys were seen; for example,
    // if only user_id is present the mask is 0xfffffffd, the else branch runs and verified gets
    // its default null.
    if (mask0 == 0xfffffff9.toInt()) {
      return TokenResponse(
          token = token,
          userId = userId,
          verified = verified
      )
    } else {
      val localConstructorRef = constructorRef
      val constructorRef = localConstructorRef ?: TokenResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
      return constructorRef.newInstance(token, userId, verified, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TokenResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("verified")
    nullableBooleanAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }
}
