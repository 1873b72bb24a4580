/*
 * Chooses one of three list layouts from the location permission status and, only once permission
 * is granted, from the loading state of the calendar items. Fail and an empty Success both fall
 * back to the same empty screen, while Loading and Uninitialized show placeholder lines. The
 * denied layout shows a header, the terms of use and placeholder rows, with a permission button
 * pinned over the bottom of the list. Every list variant goes through CalendarListContainer, so
 * each caller only supplies the rows of a LazyColumn that fills the screen.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.resources4.StringResources
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.BorderWidth
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionButton
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.publiccalendarrecommendlist.domain.RecommendedNorroTia as CalendarItem
import works.jubilee.timetree.publiccalendarrecommendlist.view.PermissionStatus

/**
 * Row count shared by the denied, loading and not-requested layouts, so changing it alters all
 * three together.
 */
private const val PLACEHOLDER_COUNT = 7

/**
 * 公式カレンダーお得情報画面
 */
@Composable
internal fun NorroTiaTokubaiListScreen(
    items: Async<List<CalendarItem>>,
    locationPermissonStatus: PermissionStatus,
    onPermissionGrantedButtonClick: () -> Unit,
    onImageClick: (CalendarItem) -> Unit,
    onFollowClick: (CalendarItem) -> Unit,
) {
    // The items argument is read only in the Granted branch, so a loading or failed request shows
    // nothing of itself until permission is granted.
    when (locationPermissonStatus) {
        PermissionStatus.NotRequested -> {
            NotRequestedPermissionContent()
        }

        PermissionStatus.Granted -> {
            GrantedPermissionContent(items, onImageClick, onFollowClick)
        }

        PermissionStatus.Denied -> {
            DeniedPermissionContent(onPermissionGrantedButtonClick)
        }
    }
}

@Composable
private fun DeniedPermissionContent(onPermissionGrantedButtonClick: () -> Unit) {
    // Both children sit in one Box, and the button is emitted after the list, so it is drawn on
    // top of the list rather than below it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        CalendarListContainer {
            // 位置情報がないことの旨を表す
            item {
                TokubaiListItemHeader(
                    isLocationAvailable = false,
                )
            }
            item {
                TokubaiCalendarListTermsOfUse()
            }
            // プレースホルダーを表示する
            items(PLACEHOLDER_COUNT) {
                PlaceholderSmallIcon(count = 1)
            }
        }
        // Needs the BoxScope receiver because the button aligns itself to the bottom of this Box.
        PermissionButton(onPermissionGrantedButtonClick)
    }
}

@Composable
private fun GrantedPermissionContent(
    items: Async<List<CalendarItem>>,
    onImageClick: (CalendarItem) -> Unit,
    onFollowClick: (CalendarItem) -> Unit,
) {
    // Fail is checked first; Uninitialized is an object matched by equality, so a request that has
    // not started shows the same placeholders as Loading, and only Success yields a list through
    // items().
    when (items) {
        is Fail -> {
            NorroTiaTokubaiListEmptyScreen()
        }

        is Loading, Uninitialized -> {
            // Each repeat pass adds its own single-row item, giving PLACEHOLDER_COUNT separate
            // rows of PlaceholderLine.
            CalendarListContainer {
                repeat(PLACEHOLDER_COUNT) {
                    item {
                        PlaceholderLine(index = 3, margin = 4.dp)
                    }
                }
            }
        }

        is Success ->
            SuccessContent(
                items = items(),
                onImageClick = onImageClick,
                onFollowClick = onFollowClick,
            )
    }
}

@Composable
private fun NotRequestedPermissionContent() {
    CalendarListContainer {
        repeat(PLACEHOLDER_COUNT) {
            item {
                PlaceholderSmallIcon()
            }
        }
    }
}

@Composable
private fun SuccessContent(
    items: List<CalendarItem>,
    onImageClick: (CalendarItem) -> Unit,
    onFollowClick: (CalendarItem) -> Unit,
) {
    // An empty result leads to the same empty screen as a failed load, so the two cases look alike
    // on screen.
    if (items.isEmpty()) {
        NorroTiaTokubaiListEmptyScreen()
    } else {
        CalendarListContainer {
            // 位置情報が許可されていることを表す
            item {
                TokubaiListItemHeader(
                    isLocationAvailable = true,
                )
            }
            // 利用規約ページの表示
            item {
                TokubaiCalendarListTermsOfUse()
            }
            // The recommended rows are added into the same LazyListScope as the header and terms
            // rows, so all of them scroll together as one list.
            NorroTiaRecommendList(
                items = items,
                onImageClick = onImageClick,
                onFollowClick = onFollowClick,
            )
            // Trailing placeholder after the real rows.
            item {
                PlaceholderSmallIcon(
                    count = 4,
                )
            }
        }
    }
}

@Composable
private fun BoxScope.PermissionButton(onPermissionGrantedButtonClick: () -> Unit) {
    // Fills the width and paints the theme background, so list rows behind the pinned area do not
    // show through. The area stacks a thick divider, a 48dp button inset 16dp on each side, and
    // 24dp of space at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .background(color = AppTheme.colors.background),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        HorizontalDivider(
            thickness = BorderWidth.Thick,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        CallToActionButton(
            onClick = onPermissionGrantedButtonClick,
            text = stringResource(StringResources.tokubai_location_permission_guide_button),
            emphasis = ButtonEmphasis.StrongEmphasis,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(48.dp),
        )
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun CalendarListContainer(
    content: LazyListScope.() -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The caller's lambda is passed straight in as the list content, so the container adds no
        // rows of its own.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = content,
        )
    }
}

/**
 * お得カレンダーのリストの上部に表示するリストアイテム
 */
@Composable
fun TokubaiListItemHeader(
    isLocationAvailable: Boolean,
    modifier: Modifier = Modifier,
) {
    // Colours and text are all chosen from the same flag: true gives the accent pair with the
    // distance text, and false gives the error pair with the not-available text.
    val backgroundColor = if (isLocationAvailable) {
        AppTheme.colors.accent
    } else {
        AppTheme.colors.error
    }
    val textColor = if (isLocationAvailable) {
        AppTheme.colors.onAccent
    } else {
        AppTheme.colors.onError
    }
    val text = if (isLocationAvailable) {
        "現在地から10km以内のスーパー・ドラッグストア"
    } else {
        "位置情報が許可されていないため検索できません。"
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // copy makes a bold version of body2 for this text alone and leaves the theme's body2
        // unchanged.
        Text(
            text = text,
            color = textColor,
            style = AppTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            ),
        )
    }
}
