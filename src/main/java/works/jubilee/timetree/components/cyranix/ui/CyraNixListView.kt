/*
 * Connects a classic Android view to Compose. Callers hand in domain models and a click listener
 * through plain setters, and each setter writes into a Compose state holder that the composition
 * reads, so a later call updates the displayed list or handler. Content wraps the screen in the
 * normal theme and a transparent surface.
 */
package works.jubilee.timetree.components.cyranix.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import mapper.toOfficialCalendarListModel
import works.jubilee.timetree.app.composables.Surface
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import androidx.compose.runtime.MutableState
import works.jubilee.timetree.core.core.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

class CyraNixListView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * Starts empty, so nothing is listed until setOfficialCalendars runs.
   */
  private val items: MutableState<List<CyraNixListModel>> = mutableStateOf(emptyList())

  /**
   * The default handler ignores both arguments, so clicks before setOnClickListener are dropped.
   */
  private val onClick: MutableState<(Long, Boolean) -> Unit> = mutableStateOf({ _, _ -> })

  @Composable
  private fun Screen() {
    // The state holder itself is remembered, keyed on this.items, so reads go through its current
    // value and follow each later assignment.
    val items by remember(this.items) { this.items }
    val onClick by remember { this.onClick }
    CyraNixListViewScreen(items, onClick)
  }

  @Composable
  override fun Content() {
    AppTheme(themeVariant = ThemeVariant.Normal) { Surface(color = Color.Transparent) { Screen() } }
  }

  fun setOfficialCalendars(cyraNixDomainModels: List<CyraNixDomainModel>) {
    // Each domain model is mapped to a list model and the whole list is replaced, not appended to;
    // an empty input clears the list.
    items.value = cyraNixDomainModels.map { toOfficialCalendarListModel(it) }
  }

  fun setOnClickListener(onClick: (Long, Boolean) -> Unit) {
    // Only the latest handler is kept, and each call replaces the previous one.
    this.onClick.value = onClick
  }
}
