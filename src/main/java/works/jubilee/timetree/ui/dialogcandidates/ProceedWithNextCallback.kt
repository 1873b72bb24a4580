/*
 * Turns a proceed-with-next function into a fragment callback that always passes true.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.Fragment

internal class ProceedWithNextCallback(
    private val proceedWithNext: (Boolean) -> Unit,
) : (Fragment) -> Unit {
    override fun invoke(it: Fragment) = proceedWithNext(true)
}
