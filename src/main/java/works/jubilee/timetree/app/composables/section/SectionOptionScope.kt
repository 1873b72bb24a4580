/*
 * A section scope for adding options of type T, whose content receives selection state, value and
 * a change callback.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.runtime.Composable

public interface SectionOptionScope<T> : SectionScope {
    public fun option(value: T, content: @Composable (selected: Boolean, value: T, onValueChange: (value: T) -> Unit) -> Unit)
}
