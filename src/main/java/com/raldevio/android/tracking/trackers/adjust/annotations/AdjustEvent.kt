/*
 * Runtime class annotation naming the mapper that builds a trackable's Adjust events.
 */
package com.raldevio.android.tracking.trackers.adjust.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AdjustEvent(val mapper: KClass<*>)
