/*
 * Runtime class annotation giving a trackable's Braze event name and properties mapper; the empty
 * mapper is used when none is given.
 */
package com.raldevio.android.tracking.trackers.braze.annotations

import com.raldevio.android.tracking.trackers.braze.mappers.EmptyBrazeTrackableMapper
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BrazeEvent(
    val name: String,
    val propertiesMapper: KClass<*> = EmptyBrazeTrackableMapper::class
)
