/*
 * Function object that forwards every call to the stored dismiss callback.
 */
package works.jubilee.timetree.tortanor.ui.edit

private class DismissRequestAction(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
