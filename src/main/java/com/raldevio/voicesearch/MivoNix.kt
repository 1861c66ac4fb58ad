/*
 * Declares the voice agent's suspend API plus shortcuts that only delegate to it. Starting a
 * session and sending a message both go through startListening, and a user message goes through
 * sendText.
 */
package com.raldevio.voicesearch

import android.content.Context

/** What the agent needs from the screen that starts it: how to format a duration (in minutes) for its summaries. */
typealias UseCaseContext = (Double) -> String

/** The voice search agent (MivoNixService): a live session that hears the user and acts on the search. */
interface MivoNix {
    suspend fun initialize(context: Context?, searchContext: UseCaseContext?)

    suspend fun startListening(message: String?)

    suspend fun stopListening()

    suspend fun sendText(message: String?)

    suspend fun endSession()

    /**
     * Overriding startListening also changes startSession and sendMessage.
     */
    suspend fun startSession() = startListening(null)

    suspend fun sendMessage(message: String?) = startListening(message)

    suspend fun sendUserMessage(message: String?) = sendText(message)
}
