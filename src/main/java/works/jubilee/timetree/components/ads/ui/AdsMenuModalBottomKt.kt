/*
 * Renders an ads menu as a column of tappable icon-and-title rows inside a modal bottom sheet
 * layout. AdsMenuModalBottom applies a theme overlay and passes the options' items to
 * AdsMenuListModalBottom. That function sizes the layout from the item count and the body2 font
 * size, then places BottomSheetContent both as the sheet content and as the layout body. Each row
 * forwards its item's clickAction to the optional callback. minItemHeight is shared by the row's
 * minimum height and the height estimate, so the two stay in step.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources5.Styles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Minimum row height, also used as the per-row floor when estimating the layout height.
 */
private val minItemHeight = 45.dp


/**
 * Draws the menu under the Styles.ThemeOverlay_New theme overlay. A null onClick still renders the
 * rows, but taps do nothing.
 */
@Composable
fun AdsMenuModalBottom(adsMenu: HideOptions, onClick: ((AdsMenuAction) -> Unit)?) = ThemedWith(Styles.ThemeOverlay_New) {
    AdsMenuListModalBottom(adsMenu.items, onClick)
}

/**
 * The whole row is clickable. The icon has no content description, so the title text is what
 * identifies the row.
 */
@Composable
private fun AdMenuItem(
    item: HideAction,
    textStyle: TextStyle,
    onClick: (HideAction) -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = minItemHeight)
            .clickable { onClick(item) }
            .padding(start = 21.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = item.iconResourceId),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = AppTheme.colors.iconTintPrimary,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = item.titleResourceId),
            fontWeight = FontWeight.W700,
            style = textStyle)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AdsMenuListModalBottom(
    items: List<HideAction>,
    onClick: ((AdsMenuAction) -> Unit)?
) {
    // Starts hidden, and nothing in this file changes the sheet state.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)

    val textStyle = AppTheme.typography.body2
    // Converting sp to dp through LocalDensity applies the current font scale, so larger system
    // text raises the estimate.
    val fontDp = with(LocalDensity.current) { textStyle.fontSize.toDp() }
    // Each row counts as the larger of the font height plus 4.dp top and bottom padding, or
    // minItemHeight. For example, a 14dp font gives 22dp, so 45dp is used, and three items give
    // 135dp.
    val contentHeight = maxOf(4.dp + fontDp + 4.dp, minItemHeight) * items.size

    // With three 45dp rows the layout height becomes 135dp plus 20dp, which is 155dp.
    ModalBottomSheetLayout(
        sheetContent = { BottomSheetContent(items, onClick, textStyle) },
        modifier = Modifier.height(contentHeight + 20.dp), // +20.dp for the list's 10.dp top and bottom padding
        sheetState = sheetState,
    ) {
        BottomSheetContent(items, onClick, textStyle)
    }
}

@Composable
private fun BottomSheetContent(
    items: List<HideAction>,
    onClick: ((AdsMenuAction) -> Unit)?,
    textStyle: TextStyle,
) {
    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows are emitted by index, in list order. An empty list draws no rows and the
            // estimated height is 20dp.
            items(items.size) {
                val item = items[it]
                // The callback receives the item's clickAction rather than the item itself. When
                // onClick is null, the safe call skips the invocation.
                AdMenuItem(item, textStyle) { onClick?.invoke(item.clickAction) }
            }
        }
    }
}
