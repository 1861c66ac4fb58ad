/*
 * Converts a saved passenger response into the domain SavedPassenger, passing fields through in
 * constructor order. A null primary flag becomes false. A null birthdate stays null; otherwise the
 * string is parsed by the injected parser and reduced to a local date.
 */
package com.raldevio.android.domain.mappers

import app.time.DateTimeParser
import app.functions.Mapper
import com.raldevio.android.api.network.models.SavedPassengerResponse
import com.raldevio.android.domain.models.SavedPassenger

class SavedPassengerMapper(private val birthDateParser: DateTimeParser) : Mapper<Any, Any> {
    /**
     * Any input other than SavedPassengerResponse throws ClassCastException.
     */
    override fun map(objectToMap: Any): Any {
        return toSavedPassenger(objectToMap as SavedPassengerResponse)
    }

    fun toSavedPassenger(objectToMap: SavedPassengerResponse): SavedPassenger {
        return SavedPassenger(objectToMap.id,
                              objectToMap.firstName,
                              objectToMap.lastName,
                              objectToMap.isPrimaryPassenger == true,
                              objectToMap.gender,
                              objectToMap.birthdate?.let { dateString -> birthDateParser.parse(dateString).toLocalDate() },
                              objectToMap.cpf)
    }
}
