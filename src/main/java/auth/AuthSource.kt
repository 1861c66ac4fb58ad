package auth

/** How the user is signing in; the loading state names it. */
enum class AuthSource { GOOGLE, EMAIL }
