/*
 * Converts UserResponse to and from a JSON object whose keys are snake_case names such as
 * first_name and redeemable_amount. fromJson walks the object once, matches each key against
 * options by position, reads values through the delegate adapters and keeps them in locals. After
 * the object ends, it builds the instance in one of two ways. If phone_number appeared, it uses
 * the plain constructor. Otherwise it uses a default-arguments constructor, found by reflection
 * and cached in constructorRef. toJson writes the same ten keys in the same order.
 */
package com.raldevio.android.api.network.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [UserResponse].
 */
class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
	@Volatile
	private var constructorRef: Constructor<UserResponse>? = null

	/**
	 * selectName returns the index of the matching name in this list, or -1, so the order here
	 * must match the when branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "first_name", "last_name", "email", "locale", "created_at", "verified_at", "email_opt_in", "redeemable_amount", "phone_number")

	/**
	 * One delegate serves every required string field; null results are rejected in fromJson
	 * rather than by the delegate.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "verifiedAt")
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "emailOptIn")
	private val nullableUserRedeemableBalanceResponseAdapter: JsonAdapter<UserRedeemableBalanceResponse?> = moshi.adapter(UserRedeemableBalanceResponse::class.java, emptySet(), "redeemableBalance")

	/**
	 * Returns a string representation of the object.
	 */
	override fun toString(): String = "GeneratedJsonAdapter(UserResponse)"

	override fun fromJson(reader: JsonReader): UserResponse {
		reader.beginObject()
		// Starts as -1 with every bit set; only bit 9 is ever cleared, and the constructor choice
		// below depends on that bit alone.
		var mask0 = -1
		var userId: String? = null
		var firstName: String? = null
		var lastName: String? = null
		var email: String? = null
		var locale: String? = null
		var createdAt: String? = null
		var verifiedAt: String? = null
		var emailOptIn: Boolean? = null
		var redeemableBalance: UserRedeemableBalanceResponse? = null
		var phoneNumber: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// A JSON null for a required field throws at once via unexpectedNull, while an
				// absent key is caught later by missingProperty; a repeated key overwrites the
				// earlier value.
				0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "id", reader)
				1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "first_name", reader)
				2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "last_name", reader)
				3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
				4 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
				5 -> createdAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "created_at", reader)
				// Like redeemableBalance below, verifiedAt accepts null or an absent key and stays
				// null, with no default applied.
				6 -> verifiedAt = nullableStringAdapter.fromJson(reader)
				7 -> emailOptIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailOptIn", "email_opt_in", reader)
				8 -> redeemableBalance = nullableUserRedeemableBalanceResponseAdapter.fromJson(reader)
				9 -> {
					// An explicit JSON null still counts as present: it clears the bit, so null is
					// passed to the constructor rather than the default.
					phoneNumber = nullableStringAdapter.fromJson(reader)
					// Clear the bit of phoneNumber (parameter 9) so its default is not applied.
					mask0 = mask0 and (1 shl 9).inv()
				}
			}
		}
		reader.endObject()
		// Worked example: with phone_number present, the mask is -1 with bit 9 cleared, which is
		// -513 and matches (1 shl 9).inv(), so the plain constructor runs; without the key the
		// mask stays -1 and the reflective path runs.
		if (mask0 == (1 shl 9).inv()) {
			return UserResponse(
					userId = userId ?: throw Util.missingProperty("userId", "id", reader),
					firstName = firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
					lastName = lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
					email = email ?: throw Util.missingProperty("email", "email", reader),
					locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
					createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
					verifiedAt = verifiedAt,
					emailOptIn = emailOptIn ?: throw Util.missingProperty("emailOptIn", "email_opt_in", reader),
					redeemableBalance = redeemableBalance,
					phoneNumber = phoneNumber
			)
		}
		// Use the synthetic default-arguments constructor so the default of phoneNumber applies.
		val localConstructor: Constructor<UserResponse> = this.constructorRef ?: UserResponse::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				java.lang.Boolean.TYPE,
				UserRedeemableBalanceResponse::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
		).also { this.constructorRef = it }
		// The trailing mask tells the constructor which defaults to apply, with bit 9 set meaning
		// phoneNumber takes its default, and the final null fills the marker parameter; required
		// fields are checked first, so a missing one throws before any instance is made.
		return localConstructor.newInstance(
				userId ?: throw Util.missingProperty("userId", "id", reader),
				firstName ?: throw Util.missingProperty("firstName", "first_name", reader),
				lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
				email ?: throw Util.missingProperty("email", "email", reader),
				locale ?: throw Util.missingProperty("locale", "locale", reader),
				createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
				verifiedAt,
				emailOptIn ?: throw Util.missingProperty("emailOptIn", "email_opt_in", reader),
				redeemableBalance,
				phoneNumber,
				mask0,
				null
		)
	}

	override fun toJson(writer: JsonWriter, value: UserResponse?) {
		// A null value throws here; wrapping this adapter with nullSafe() writes JSON null
		// instead.
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		// Every key is written in options order, nullable ones included; whether a null field
		// actually appears in the output depends on the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value.userId)
		writer.name("first_name")
		stringAdapter.toJson(writer, value.firstName)
		writer.name("last_name")
		stringAdapter.toJson(writer, value.lastName)
		writer.name("email")
		stringAdapter.toJson(writer, value.email)
		writer.name("locale")
		stringAdapter.toJson(writer, value.locale)
		writer.name("created_at")
		stringAdapter.toJson(writer, value.createdAt)
		writer.name("verified_at")
		nullableStringAdapter.toJson(writer, value.verifiedAt)
		writer.name("email_opt_in")
		booleanAdapter.toJson(writer, value.emailOptIn)
		writer.name("redeemable_amount")
		nullableUserRedeemableBalanceResponseAdapter.toJson(writer, value.redeemableBalance)
		writer.name("phone_number")
		nullableStringAdapter.toJson(writer, value.phoneNumber)
		writer.endObject()
	}
}
