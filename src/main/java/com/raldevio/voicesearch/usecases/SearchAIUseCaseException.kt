package com.raldevio.voicesearch.usecases

/** A voice search step failed; the message is meant to be spoken to the user by the agent. */
class SearchAIUseCaseException(message: String) : Exception(message)
