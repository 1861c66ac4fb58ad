/*
 * Shared singleton exception with a fixed message saying no updated charges data arrived.
 */
package com.raldevio.android.app.features.checkout

object NoUpdatedChargesDataException : Exception("No updated charges data")
