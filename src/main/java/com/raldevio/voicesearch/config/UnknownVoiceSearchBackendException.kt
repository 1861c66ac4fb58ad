package com.raldevio.voicesearch.config

/** Remote config named a voice search backend this version does not know. */
class UnknownVoiceSearchBackendException : IllegalStateException("Unknown voice search backend")
