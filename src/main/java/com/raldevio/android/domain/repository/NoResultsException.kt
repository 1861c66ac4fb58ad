/*
 * Singleton error whose message says no poll results link was provided.
 */
package com.raldevio.android.domain.repository

object NoResultsException : Throwable("No link provided to Poll results")
