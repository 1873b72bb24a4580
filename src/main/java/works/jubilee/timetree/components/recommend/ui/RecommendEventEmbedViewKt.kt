/*
 * Renders a horizontal strip of recommendation chips, each showing an icon loaded from the item's
 * URL, a one-line title and service name, and an options button. HomeScreen only forwards to
 * RecommendList, which lays out the chips in a LazyRow; TitleText and ServiceText style the two
 * text lines. Tapping a chip passes that item's id, title and click URL to a nullable onClick
 * callback. Every chip's options button calls the same onOptionClick, which receives no item data.
 */
package works.jubilee.timetree.components.recommend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme2.LocalLegacyAppColors
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.error
import coil3.request.placeholder
import works.jubilee.timetree.components.recommend.R
import works.jubilee.timetree.components.recommend.ui.RecommendEventEmbedView.RecommendEventItem
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

/**
 * Shows one sample chip in the legacy theme; onClick is null, so tapping the chip does nothing in
 * the preview.
 */
@Preview
@Composable
fun RecommendEventEmbedPreviewScreen() {
    LegacyAppTheme {
        HomeScreen(
            list = listOf(
                RecommendEventItem(
                    id = 1,
                    iconUrl = "https://source.unsplash.com/random/?cat",
                    title = "タイトル",
                    service = "サービス名",
                    clickUrl = ""
                )
            ),
            onClick = null,
            onOptionClick = {}
        )
    }
}

/**
 * Entry point for callers outside this file; it adds nothing beyond passing its arguments to
 * RecommendList.
 */
@Composable
internal fun HomeScreen(
    list: List<RecommendEventItem>,
    onClick: ((Long, title: String, clickUrl: String) -> Unit)?,
    onOptionClick: () -> Unit
) {
    RecommendList(
        list = list,
        onClick = onClick,
        onOptionClick = onOptionClick
    )
}

@Composable
private fun RecommendList(
    list: List<RecommendEventItem>,
    onClick: ((Long, title: String, clickUrl: String) -> Unit)?,
    onOptionClick: () -> Unit
) {
    // The fixed 40dp height sets every chip's height, because each Row uses fillMaxHeight; chips
    // are 8dp apart.
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.height(40.dp)
    ) {
        // No key is given, so chips are tracked by their position in the list.
        items(list) { item ->
            // Blank title or service lines are not shown
            val title = item.title.ifEmpty { null }
            // ifEmpty catches only "", so a title of " " still gets a line; an empty title becomes
            // null and its Text is skipped.
            val service = item.service.ifEmpty { null }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        color = LocalLegacyAppColors.current.recommendBackgroundColor,
                        shape = RoundedCornerShape(size = 8.dp)
                    )
                    .clickable {
                        // Sends the raw item.title, not the nulled local, so an empty title
                        // arrives as "". A null onClick still leaves the chip clickable, but the
                        // tap does nothing.
                        onClick?.invoke(item.id, item.title, item.clickUrl)
                    }
                    .padding(
                        start = 6.dp,
                        end = 12.dp
                    )
            ) {
                // The same placeholder drawable is shown while loading and when loading fails; the
                // textPrimary tint is applied to whatever image is drawn.
                Icon(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(item.iconUrl)
                            .error(R.drawable.recommend_placeholder)
                            .placeholder(R.drawable.recommend_placeholder)
                            .allowHardware(false)
                            .build()
                    ),
                    contentDescription = null,
                    tint = LocalLegacyAppColors.current.textPrimary,
                    modifier = Modifier
                        .width(28.dp)
                        .height(28.dp)
                )
                // If both title and service are empty, this column has no children and the icon
                // sits next to the options button.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (title != null) {
                        TitleText(title)
                    }
                    if (service != null) {
                        ServiceText(service)
                    }
                }
                // onOptionClick takes no arguments, so the caller cannot tell from the call which
                // chip's button was pressed.
                IconButton(
                    onClick = onOptionClick,
                    modifier = Modifier.size(28.dp),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_more),
                            contentDescription = null,
                            tint = LocalLegacyAppColors.current.textSecondary,
                            modifier = Modifier.width(28.dp)
                        )
                    },
                )
            }
        }
    }
}

/**
 * Secondary line under the title, shown in the secondary colour and cut to one line with an
 * ellipsis; its 6dp start padding matches TitleText's.
 */
@Composable
private fun ServiceText(
    service: String
) {
    Text(
        text = service,
        color = LocalLegacyAppColors.current.textSecondary,
        modifier = Modifier.padding(
            start = 6.dp,
            top = 2.dp
        ),
        fontSize = dpToSp(8),
        fontWeight = FontWeight.W400,
        overflow = TextOverflow.Ellipsis,
        lineHeight = dpToSp(12),
        maxLines = 1
    )
}

/**
 * Main chip label, heavier (W500) and larger than the service line, kept to one line with an
 * ellipsis so the chip stays within the 40dp row.
 */
@Composable
private fun TitleText(
    title: String
) {
    Text(
        text = title,
        color = LocalLegacyAppColors.current.textPrimary,
        modifier = Modifier.padding(
            start = 6.dp
        ),
        fontSize = dpToSp(12),
        fontWeight = FontWeight.W500,
        overflow = TextOverflow.Ellipsis,
        lineHeight = dpToSp(18),
        maxLines = 1
    )
}
