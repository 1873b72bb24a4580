package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.density.pxToDp
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView
import works.jubilee.timetree.db.Ogp

/**
 * Shows a URL with a link icon and, when an OGP preview is available, an attachment card.
 * Tapping the block or the card passes the URL to [onClick].
 */
@Composable
private fun UrlContent(
    modifier: Modifier = Modifier,
    url: String,
    ogp: Ogp? = null,
    color: Color,
    onClick: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .clickable {
                // clickable comes before padding, so the 16dp side padding also responds to taps.
                onClick.invoke(url)
            }
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SectionTitle(DrawableIds.ic_link, url, color)
        if (ogp != null) {
            // The view is built once by factory, and update reruns on recomposition, so the title,
            // image, tag and listener always reflect the current ogp, url and onClick.
            AndroidView(
                factory = { context ->
                    OgpAttachmentView(context)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = pxToDp(1),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(8.dp),
                update = { attachmentView ->
                    ogp.let { ogp ->
                        attachmentView.apply {
                            // A missing title or description is shown as an empty string rather
                            // than passed as null.
                            setTitle(ogp.title ?: "")
                            setSubtitle(ogp.description ?: "")
                            setImage(ogp.imageUrl, null)
                            setTag(url)
                            // The card sets its own listener so that a tap on it passes the same
                            // url to onClick as a tap on the rest of the block.
                            setOnClickListener {
                                onClick.invoke(url)
                            }
                        }

                    }
                }
            )
        }
    }
}

/**
 * Overflow button for app bar actions. Tapping it calls onMenuClick and opens a menu with a single
 * report-violation item.
 */
@Composable
fun AppBarFollowerActions(
    modifier: Modifier = Modifier,
    color: Color,
    onMenuClick: () -> Unit,
    onEventReportViolationClick: () -> Unit,
) {
    // Menu visibility is remembered across recompositions and starts closed.
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        IconButton(onClick = {
            onMenuClick()
            menuExpanded = true
        }) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_more_vertical),
                contentDescription = null,
                tint = color,
            )
        }
    }
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false }) {
        // The menu is closed before the report callback runs.
        AppBarActionsDropDownMenuItem(
            text = stringResource(StringResources.public_calendar_detail_user_menu_claim),
            onClick = {
                menuExpanded = false
                onEventReportViolationClick()
            },
        )
    }
}
