/*
 * Contract for asynchronously resolving the Intent for a SylaRaEvent; an empty Maybe yields none.
 */
package works.jubilee.timetree.sylara

import android.content.Context
import android.content.Intent
import io.reactivex.Maybe

interface EventIntentProvider {
    fun getIntent(
        context: Context,
        calendarId: Long,
        isMergedCalendar: Boolean,
        event: SylaRaEvent
    ): Maybe<Intent>
}
