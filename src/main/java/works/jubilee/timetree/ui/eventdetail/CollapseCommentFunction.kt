/*
 * Function object that forwards each call to the fragment's comment collapse.
 */
package works.jubilee.timetree.ui.eventdetail

internal class CollapseCommentFunction(
    private val fragment: OvenDetailEventFragment
) : () -> Unit {
    override fun invoke() {
        fragment.collapseComment()
    }
}
