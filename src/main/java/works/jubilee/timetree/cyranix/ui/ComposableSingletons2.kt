/*
 * Holds fixed Compose content blocks as singleton values: a centred one-line title, back and
 * overflow icons, two text labels, and a filled-in manager list screen. Because each block is a
 * val inside an object, its lambda is created once and the same instance is handed out on every
 * read. Labels resolve through stringResource, so they follow the current locale at composition
 * time.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel

internal object ComposableSingletons2 {
    /**
     * The Box spans the full width but reserves 52dp at the end, and the Text's own Center
     * alignment overrides the box's TopStart. The title is therefore centred over the narrower
     * area: at 360dp width its centre sits at 154dp instead of 180dp.
     */
    internal val `lambda$446200860`: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 52.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A single line with ellipsis keeps a long title from wrapping into the toolbar
            // height.
            Text(
                text = stringResource(StringResources.global_menu_public_calendar_list_item_organizer),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.W900,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * The auto-mirrored arrow flips to point right in right-to-left layouts; its description is a
     * fixed string, not a resource.
     */
    internal val `lambda$1149555258`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Default.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * The RowScope receiver means this label can only be invoked inside row content.
     */
    internal val `lambda$1365328797`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.public_calendar_organizer_list_leave),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    internal val `lambda$1762705357`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "More"
        )
    }

    /**
     * No size or weight is set, so this label takes the style of the surrounding composition.
     */
    internal val `lambda$1089248097`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources.public_calendar_organizer_list_invite_button)
        )
    }

    // Sample content: placeholder managers and no-op callbacks.
    internal val `lambda$1676002234`: @Composable () -> Unit = {
        CyraNixManagerListScreen(
            listOf(
                CyraNixManagerDomainModel(0L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(1L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(2L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(3L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(4L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(5L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(6L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(7L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(8L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(9L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(0L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(1L, "uuid1", "manager1", ""),
                CyraNixManagerDomainModel(2L, "uuid1", "manager1", "")
            ),
            { },
            { },
            { },
            { _, _ -> }
        )
    }
}
