/*
 * Function object triggering the fragment's media permission request for picture suggestions.
 */
package works.jubilee.timetree.ui.eventdetail

internal class MediaPermissionFunction(
    private val fragment: OvenDetailEventFragment
) : () -> Unit {
    override fun invoke() {
        fragment.requestMediaPermissionForPicSuggest()
    }
}
