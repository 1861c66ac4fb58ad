/*
 * Saved passenger returned by the API. The id and both names are required; gender, birthdate,
 * primary-passenger flag and cpf default to null. isPrimaryPassenger reads the JSON key
 * "primary_passenger".
 */
package com.raldevio.android.api.network.models

import com.raldevio.android.api.network.models.enums.Gender
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedPassengerResponse(
	@Json(name="id")
	var id: String,
	@Json(name = "first_name")
	var firstName: String,
	@Json(name = "last_name")
	var lastName: String,
	@Json(name = "gender")
	var gender: Gender? = null,
	@Json(name = "birthdate")
	var birthdate: String? = null,
	@Json(name = "primary_passenger")
	var isPrimaryPassenger: Boolean? = null,
	@Json(name = "cpf")
	var cpf: String? = null
)
