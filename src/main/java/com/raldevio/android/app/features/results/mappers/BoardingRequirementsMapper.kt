/*
 * Turns a BoardingRequirements domain object into a BoardingRequirementsUIModel. The label list
 * comes from the injected mapper, which receives the whole object, and the additional-requirements
 * link is copied unchanged.
 */
package com.raldevio.android.app.features.results.mappers

import com.raldevio.android.domain.models.BoardingRequirements
import app.functions.Mapper
import app.model2.BoardingRequirementsUIModel
import app.model2.LabelUIModel

class BoardingRequirementsMapper(
    private val termsItemUIModelMapper: Mapper<Any?, Any?>
) : Mapper<Any?, Any?> {
    /**
     * Map an application layer model to a presentation layer model
     */
    fun mapRequirements(objectToMap: BoardingRequirements) =
        BoardingRequirementsUIModel(
            requirements = termsItemUIModelMapper.map(objectToMap) as List<LabelUIModel>,
            additionalRequirementsUrl = objectToMap.additionalRequirementsLink
        )

    /**
     * Untyped entry point; an argument that is not a BoardingRequirements fails the cast with
     * ClassCastException.
     */
    override fun map(o: Any?): Any? = mapRequirements(o as BoardingRequirements)
}
