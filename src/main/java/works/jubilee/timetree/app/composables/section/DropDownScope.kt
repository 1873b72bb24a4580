/*
 * Declares a builder scope for drop-down content that keeps both SectionScope item overloads and
 * adds option, which binds one typed value to its content.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.runtime.Composable

interface DropDownScope<T> : SectionScope {
    override fun item(
        onClick: (() -> Unit)?,
        content: @Composable () -> Unit
    )

    override fun item(
        onClick: (() -> Unit)?,
        isSelectable: Boolean,
        isSelected: Boolean,
        content: @Composable () -> Unit
    )

    /**
     * The content receives whether this option is selected, its own value, and a callback taking T
     * through which it reports a pick.
     */
    fun option(
        value: T,
        content: @Composable (isSelected: Boolean, value: T, onClick: (T) -> Unit) -> Unit,
    )
}
