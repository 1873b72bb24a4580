/*
 * Callback that passes each received string unchanged to the fragment's onNorroTiaBannerClick.
 */
package works.jubilee.timetree.ui.calendarmonthly

internal class StringForwarder(@JvmField val fragment: DailyEventFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.onNorroTiaBannerClick(it)
    }
}
