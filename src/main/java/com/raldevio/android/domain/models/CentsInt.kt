package com.raldevio.android.domain.models

/** Marks an amount that is given in cents. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.FIELD)
annotation class CentsInt
