/*
 * Provides an internal screen entry point that passes the items and click callback straight to
 * CyraNixList, plus a preview that renders one sample item under the normal theme.
 */
package works.jubilee.timetree.components.cyranix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

@Composable
internal fun CyraNixListViewScreen(
  items: List<CyraNixListModel>,
  onClick: (Long, Boolean) -> Unit,
) {
  CyraNixList(items, onClick)
}

@Composable
@Preview
private fun CyraNixListPreviewScreen() {
  // isPreview is set here but not in the runtime view, and the no-op handler means taps in the
  // preview do nothing.
  AppTheme(isPreview = true, themeVariant = ThemeVariant.Normal) {
    CyraNixListViewScreen(
      listOf(
        CyraNixListModel(
          id = 1L,
          title = "title",
          description = "description",
          backgroundUrl = "",
          hasTitle = true,
          hasKana = true
        ),
      )
    ) { _, _ -> }
  }
}
