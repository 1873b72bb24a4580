/*
 * Builds the list of option composables for one section. The caller's builder runs once during
 * construction, and each option call stores a wrapper that passes the option its value, the shared
 * selection callback and whether it equals selectedValue.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.runtime.Composable

import okhttp3.internal.toImmutableList

internal class OptionSectionScope<T>(
    private val sectionScope: SectionScope,
    private val selectedValue: T? = null,
    private val onSelection: (T) -> Unit,
    content: OptionScope<T>.() -> Unit,
) : OptionScope<T>, SectionScope by sectionScope {

    /**
     * Declared above the init block so the list already exists when content() calls option().
     */
    private val options = mutableListOf<@Composable () -> Unit>()
    internal val optionItems: List<@Composable () -> Unit> get() = options.toImmutableList()

    override fun option(
        value: T,
        content: @Composable (isSelected: Boolean, T, onSelection: (T) -> Unit) -> Unit,
    ) {
        // The isSelected flag is computed only when the stored composable runs, but selectedValue
        // is fixed at construction.
        options.add {
            content.invoke(
                selectedValue == value,
                value,
                onSelection,
            )
        }
    }

    init {
        content()
    }
}
