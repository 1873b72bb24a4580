/*
 * Renders a Material 3 badge showing a label or count, plus light and dark previews. BadgeCount
 * works out one display string from text, count and maxCount, then draws a labelled badge when
 * that string exists and a 4 dp dot when it does not; when visible is false it draws nothing.
 */
package works.jubilee.timetree.app.composables

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun BadgeCount(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    text: String? = null,
    count: Int? = null,
    maxCount: Int = 99,
) {
    // Returning early emits no composable, so a hidden badge takes no layout space, unlike the dot
    // fallback.
    if (!visible) return

    // Explicit text wins; otherwise show the count, capped at "maxCount+", and nothing for zero or negative counts
    val content = text ?: when {
        // A zero or negative count fails this guard and falls to null, so count 0 draws the dot
        // rather than "0".
        count == null || count > 0 -> when {
            // For example, count 100 with the default maxCount 99 gives "99+", while 99 itself
            // prints as "99".
            count != null && count > maxCount -> "$maxCount+"
            count != null -> "$count"
            else -> null
        }
        else -> null
    }

    if (content != null) {
        Badge(
            modifier = modifier
        ) {
            Text(
                text = content,
                modifier = Modifier.padding(horizontal = 1.dp),
                color = LocalAppColors.current.materialColors.onError,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.1.sp,
                lineHeight = 10.sp,
            )
        }
    } else {
        // Without text or count only a small dot is shown
        Badge(
            modifier = modifier
                .size(4.dp)
        )
    }
}

@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewBadgeCount() {
    AppTheme(isPreview = true) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Together these cover every branch: null and 0 give the dot, 1 and 99 print as they
            // are, and 100 becomes "99+".
            BadgeCount(count = null)
            BadgeCount(count = 0)
            BadgeCount(count = 1)
            BadgeCount(count = 99)
            BadgeCount(count = 100)
        }
    }
}
