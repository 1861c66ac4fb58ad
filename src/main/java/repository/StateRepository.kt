package repository

/** The SDK injector's StateRepository key (a new one per creator call); its callers use no members. */
class StateRepository
