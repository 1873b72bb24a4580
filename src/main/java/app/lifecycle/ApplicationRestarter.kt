package app.lifecycle

/**
 * Restarts the app from its splash screen; with forceLogout the splash opens the login with the
 * forced-logout warning.
 */
interface ApplicationRestarter {
    fun restartApplication(forceLogout: Boolean = false)
}
