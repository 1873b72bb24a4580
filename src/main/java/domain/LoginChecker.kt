package domain

/**
 * Whether a user is signed in, for the widgets' use cases.
 */
interface LoginChecker {
    fun isLogin(): Boolean
}
