package shared

import app.presentation.terms.annotationTitle
import app.presentation.terms.pickAnnotation
import app.resources3.ResourceProvider
import com.raldevio.android.domain.models.ClassFareOptions

/** Titles of the fare annotations (exclusive deal, promo, selling out) of every leg's fares, once each. */
fun Map<Int, List<ClassFareOptions>>.mapToAnnotation(resources: ResourceProvider): List<String> =
    values.flatten().flatMap { it.annotations }.distinct()
        .filter { listOf(it).pickAnnotation() != null }.map { it.annotationTitle(resources) }
