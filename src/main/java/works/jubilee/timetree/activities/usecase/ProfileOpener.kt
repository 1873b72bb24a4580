package works.jubilee.timetree.activities.usecase

import android.content.Context

/**
 * openProfile suspends, so callers need a coroutine; the profile is shown within the given
 * calendar.
 */
interface ProfileOpener {
    /**
     * Opens the profile screen.
     *
     * @param context context to show screen.
     * @param calendarId calendar id to show screen.
     * @param userId user id to show screen.
     */
    suspend fun openProfile(
        context: Context,
        calendarId: Long,
        userId: Long
    )
}
