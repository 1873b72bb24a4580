/*
 * A dialog that may be offered at certain triggers, ranked by an integer priority. Subclasses can
 * override isEnabled, additionalTriggers and canShow to decide when it qualifies. They must
 * implement show, which receives a proceedWithNext callback that takes a Boolean.
 */
package works.jubilee.timetree.dialogmanager

import app.analytics.AnalyticsEvent
import androidx.fragment.app.FragmentActivity

abstract class DialogCandidate(val priority: Int) {

    open val additionalTriggers: Set<DialogTrigger>
        get() {
            return emptySet()
        }

    /**
     * This is not open, so every candidate matches EACH_ON_FIRST_STARTED, and additionalTriggers
     * can only add more triggers.
     */
    val defaultTrigger: DialogTrigger
        get() {
            return DialogTrigger.EACH_ON_FIRST_STARTED
        }

    open val logType: AnalyticsEvent.LaunchContent.ContentType?
        get() {
            return null
        }

    open val isEnabled: Boolean
        get() {
            return true
        }

    open suspend fun canShow(activity: FragmentActivity): Boolean {
        return true
    }

    abstract fun show(
        activity: FragmentActivity,
        proceedWithNext: (proceed: Boolean) -> Unit
    )

    enum class DialogTrigger {
        EACH_ON_FIRST_STARTED,
        EACH_ON_STARTED,
        EACH_ON_CALENDAR_SWITCH,
        EACH_ON_DRAWER_CLOSED
    }
}
