/*
 * Converts User to and from a JSON object with snake_case keys using Moshi, passing each value to
 * a per-type adapter taken once from the Moshi instance at construction. Reading matches each name
 * against a fixed options table and stores the value in a local. It also keeps a bitmask of which
 * of the six defaultable properties appeared. If all six appeared, User is built directly;
 * otherwise it goes through a defaults constructor, found by reflection and then cached. Writing
 * emits all thirteen keys in a fixed order.
 */
package com.raldevio.android.domain.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.ZonedDateTime

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns the
   * position of the matched name, so reordering or inserting a key shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name",
      "email", "sign_up_date", "token", "email_opt_in", "redeemable_balance",
      "redeemable_balance_details", "loyalty_profile", "is_verified", "phone_number", "photo_url")

  /**
   * Shared by every non-null String property; any null it yields is turned into an unexpectedNull
   * error by fromJson.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val zonedDateTimeAdapter: JsonAdapter<ZonedDateTime> =
      moshi.adapter(ZonedDateTime::class.java, emptySet(), "signUpDate")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "emailOptIn")

  private val nullablePriceAdapter: JsonAdapter<Price?> =
      moshi.adapter(Price::class.java, emptySet(), "redeemableBalance")

  private val nullableRedeemableBalanceDetailsAdapter: JsonAdapter<RedeemableBalanceDetails?> =
      moshi.adapter(RedeemableBalanceDetails::class.java, emptySet(), "redeemableBalanceDetails")

  private val nullableLoyaltyProfileAdapter: JsonAdapter<LoyaltyProfile?> =
      moshi.adapter(LoyaltyProfile::class.java, emptySet(), "loyaltyProfile")

  /**
   * Serves both phone_number and photo_url, where a null value is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "phoneNumber")

  @Volatile
  private var constructorRef: Constructor<User>? = null

  /**
   * Capacity 26 is exactly the length of GeneratedJsonAdapter(User).
   */
  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')')
  }

  override fun fromJson(reader: JsonReader): User? {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var signUpDate: ZonedDateTime? = null
    var token: String? = null
    var emailOptIn: Boolean? = null
    var redeemableBalance: Price? = null
    var redeemableBalanceDetails: RedeemableBalanceDetails? = null
    var loyaltyProfile: LoyaltyProfile? = null
    // This false only reaches User on the direct path, which requires is_verified to have been
    // read; otherwise bit 0x400 stays set and the constructor's own default applies.
    var isVerified: Boolean? = false
    var phoneNumber: String? = null
    var photoUrl: String? = null
    // Every bit starts set. Each defaultable property clears its own bit (0x80 through 0x1000,
    // bits 7 to 12) when its key is read, so a bit still set later means use User's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, since each branch just reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "first_name", reader)
          }
        }
        2 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "last_name", reader)
          }
        }
        3 -> {
          email = stringAdapter.fromJson(reader)
          if (email == null) {
            throw Util.unexpectedNull("email", "email", reader)
          }
        }
        4 -> {
          signUpDate = zonedDateTimeAdapter.fromJson(reader)
          if (signUpDate == null) {
            throw Util.unexpectedNull("signUpDate", "sign_up_date", reader)
          }
        }
        5 -> {
          token = stringAdapter.fromJson(reader)
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        6 -> {
          emailOptIn = booleanAdapter.fromJson(reader)
          if (emailOptIn == null) {
            throw Util.unexpectedNull("emailOptIn", "email_opt_in", reader)
          }
        }
        7 -> {
          redeemableBalance = nullablePriceAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed
          // through rather than replaced by the default.
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          redeemableBalanceDetails = nullableRedeemableBalanceDetailsAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          loyaltyProfile = nullableLoyaltyProfileAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          isVerified = booleanAdapter.fromJson(reader)
          if (isVerified == null) {
            throw Util.unexpectedNull("isVerified", "is_verified", reader)
          }
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          photoUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was present, so the primary constructor can be used.
    if (mask0 == -8065) {
      // missingProperty reports a required key that never appeared, distinct from unexpectedNull
      // for an explicit null; isVerified!! holds because its bit is cleared only after a non-null
      // read.
      return User(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
          email = email ?: throw Util.missingProperty("email", "email", reader),
          signUpDate = signUpDate ?: throw Util.missingProperty("signUpDate", "sign_up_date",
              reader),
          token = token ?: throw Util.missingProperty("token", "token", reader),
          emailOptIn = emailOptIn ?: throw Util.missingProperty("emailOptIn", "email_opt_in",
              reader),
          redeemableBalance = redeemableBalance,
          redeemableBalanceDetails = redeemableBalanceDetails,
          loyaltyProfile = loyaltyProfile,
          isVerified = isVerified!!,
          phoneNumber = phoneNumber,
          photoUrl = photoUrl
      )
    } else {
      // Looks up the defaults constructor: the thirteen properties in order, then an Int bitmask
      // and a marker parameter; the Booleans use the primitive type to match the parameter
      // signature exactly.
      val localConstructorRef: Constructor<User> = this.constructorRef
          ?: User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, ZonedDateTime::class.java, String::class.java,
              Boolean::class.javaPrimitiveType, Price::class.java,
              RedeemableBalanceDetails::class.java, LoyaltyProfile::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }

      // Required properties must have been read.
      id ?: throw Util.missingProperty("id", "id", reader)
      firstName ?: throw Util.missingProperty("firstName", "first_name", reader)
      lastName ?: throw Util.missingProperty("lastName", "last_name", reader)
      email ?: throw Util.missingProperty("email", "email", reader)
      signUpDate ?: throw Util.missingProperty("signUpDate", "sign_up_date", reader)
      token ?: throw Util.missingProperty("token", "token", reader)
      emailOptIn ?: throw Util.missingProperty("emailOptIn", "email_opt_in", reader)
      // mask0 makes each still-set bit select the declared default for that position; the trailing
      // null fills the marker slot.
      return localConstructorRef.newInstance(
          id,
          firstName,
          lastName,
          email,
          signUpDate,
          token,
          emailOptIn,
          redeemableBalance,
          redeemableBalanceDetails,
          loyaltyProfile,
          isVerified,
          phoneNumber,
          photoUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every key, nullable ones included, in the same order as options; the nullable adapters
   * decide how null values are encoded.
   */
  override fun toJson(writer: JsonWriter, value_: User?){
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("first_name")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("sign_up_date")
    zonedDateTimeAdapter.toJson(writer, value_.signUpDate)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("email_opt_in")
    booleanAdapter.toJson(writer, value_.emailOptIn)
    writer.name("redeemable_balance")
    nullablePriceAdapter.toJson(writer, value_.redeemableBalance)
    writer.name("redeemable_balance_details")
    nullableRedeemableBalanceDetailsAdapter.toJson(writer, value_.redeemableBalanceDetails)
    writer.name("loyalty_profile")
    nullableLoyaltyProfileAdapter.toJson(writer, value_.loyaltyProfile)
    writer.name("is_verified")
    booleanAdapter.toJson(writer, value_.isVerified)
    writer.name("phone_number")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("photo_url")
    nullableStringAdapter.toJson(writer, value_.photoUrl)
    writer.endObject()
  }
}
