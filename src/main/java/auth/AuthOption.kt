package auth

/** Which form the authentication screen shows: log in to an existing account or sign up. */
enum class AuthOption { LOG_IN, SIGN_UP }
