/*
 * Forwards a click to the dismiss callback it wraps.
 */
package works.jubilee.timetree.core.composables

internal class DismissClickAction(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
