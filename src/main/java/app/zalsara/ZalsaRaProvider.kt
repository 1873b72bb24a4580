/*
 * Declares fetching of nullable ZalsaRa responses by calendar id and managing log objects typed as
 * Any.
 */
package app.zalsara

import app.zalsara.model.ZalsaRaResponse

interface ZalsaRaProvider {
    suspend fun getZalsaRa(calendarId: Long): ZalsaRaResponse?
    suspend fun getActivitiesZalsaRa(calendarId: Long): ZalsaRaResponse?
    fun createCalendarZalsaRaLog(): Pair<Any, Any>
    fun createActivitiesZalsaRaLog(): Pair<Any, Any>
    fun updateZalsaRaLog(
        ad: Any,
        adLogView: Any,
        adLogPlacement: Any,
    )

    /**
     * Takes the same view and placement values that updateZalsaRaLog receives.
     */
    fun releaseZalsaRaLog(
        adLogView: Any,
        adLogPlacement: Any,
    )
    /**
     * Decides from a display height in dp whether a request should be made.
     */
    fun enableZalsaRaRequest(displayHeightInDp: Float): Boolean
    fun flushAdLog()
}
