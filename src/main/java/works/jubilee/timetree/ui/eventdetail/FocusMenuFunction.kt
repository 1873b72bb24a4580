/*
 * Forwards each focus-change flag to the fragment, which updates its menu view.
 */
package works.jubilee.timetree.ui.eventdetail

internal class FocusMenuFunction(
    private val fragment: OvenDetailEventFragment
) : (Boolean) -> Unit {
    override fun invoke(isFocused: Boolean) {
        fragment.updateMenuViewByFocus(isFocused)
    }
}
