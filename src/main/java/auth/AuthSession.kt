/*
 * Token storage and logout behind one interface; clearSession defaults to logout, so implementers
 * needn't override it.
 */
package auth

/** The signed-in session as the network layer sees it: its token, and logout (AuthSessionManager implements it). */
interface AuthSession {
    fun logout()

    fun saveToken(token: String)

    fun getToken(): String?

    /** Called on a 401 answer: the session is no longer valid, so the user is logged out. */
    fun clearSession() = logout()
}
