/*
 * Pairs annotation categories with string values made by lowercasing the name and turning
 * underscores into hyphens, so SELLING_OUT holds "selling-out".
 */
package com.raldevio.android.api.network.models.enums

enum class AnnotationCategory(val value: String) {

    PROMO("promo"),
    EXCLUSIVE_DEAL("exclusive-deal"),
    SERVICE_DISRUPTION("service-disruption"),
    SOURCE_OUTAGE("source-outage"),
    SOURCE_MAINTENANCE("source-maintenance"),
    SELLING_OUT("selling-out"),
    UNKNOWN("unknown")

}
