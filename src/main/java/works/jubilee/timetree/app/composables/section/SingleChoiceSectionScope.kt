/*
 * Runs a builder block once at construction to collect option composables, each drawn with whether
 * its value equals the selected one, plus the shared selection callback; other section calls go to
 * the wrapped scope.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.runtime.Composable
import okhttp3.internal.toImmutableList

class SingleChoiceSectionScope<T>(
  private val sectionScope: SectionScope,
  private val selectedValue: T? = null,
  private val onSelection: (T) -> Unit,
  content: SectionOptionScope<T>.() -> Unit
) : SectionOptionScope<T>, SectionScope by sectionScope {
  private val options = mutableListOf<@Composable () -> Unit>()

  init {
    // The block runs before any reader sees optionItems, so the list is already filled when read.
    content()
  }

  internal val optionItems: List<@Composable () -> Unit>
    get() = options.toImmutableList()

  override fun option(value: T, content: @Composable (isSelected: Boolean, value: T, onSelected: (T) -> Unit) -> Unit) {
    options.add {
      content(selectedValue == value, value, onSelection)
    }
  }
}
