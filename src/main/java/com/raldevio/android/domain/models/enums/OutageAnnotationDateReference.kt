/*
 * Two date references, TRAVEL_DATE and CURRENT_DATE, with no behaviour attached.
 */
package com.raldevio.android.domain.models.enums

enum class OutageAnnotationDateReference {
    TRAVEL_DATE,
    CURRENT_DATE
}
