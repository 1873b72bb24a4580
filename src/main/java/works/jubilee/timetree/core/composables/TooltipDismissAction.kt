/*
 * Forwards a tooltip click to the dismiss callback it wraps.
 */
package works.jubilee.timetree.core.composables

internal class TooltipDismissAction(
    private val onDismissRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() = onDismissRequest()
}
