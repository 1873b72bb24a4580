/*
 * No-argument callback that forwards to the fragment's displaySettingsClickAction.
 */
package works.jubilee.timetree.ui.calendarmonthly

internal class DisplaySettingsForwarder(@JvmField val fragment: DailyEventFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.displaySettingsClickAction()
    }
}
