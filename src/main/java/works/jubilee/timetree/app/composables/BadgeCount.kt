package works.jubilee.timetree.app.composables

import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

/**
 * A badge showing [text], or else [count].
 *
 * If no text is given and the count is null or not greater than 0, a small dot badge is shown instead.
 *
 * If the count is greater than [maxCount], the badge will show [maxCount]+.
 */
@Composable
public fun BadgeCount(
  modifier: Modifier = Modifier,
  visible: Boolean = true,
  text: String? = null,
  count: Int? = null,
  maxCount: Int = 99,
) {
  if (visible) {
    // Given text always wins over count. An empty string still gets the labelled badge, not the
    // dot.
    val shownText = text ?: when {
      count == null || count <= 0 -> null
      // With the default maxCount of 99, a count of 150 shows "99+", while 99 itself shows as
      // "99".
      count > maxCount -> "$maxCount+"
      else -> count.toString()
    }
    // No label means a plain 4dp dot.
    if (shownText == null) {
      Badge(
        modifier = modifier
          .size(4.dp),
      )
    } else {
      Badge(
        modifier = modifier,
      ) {
        Text(
          text = shownText,
          modifier = Modifier
            .padding(horizontal = 1.dp),
          fontSize = 10.sp,
          lineHeight = 10.sp,
          fontWeight = FontWeight.Bold,
          color = AppTheme.colors.onError,
          letterSpacing = 0.1.sp,
        )
      }
    }
  }
}
