/*
 * Renders the notice list from the view-model state, picking one of three layouts from the state's
 * async notice result. A failed load shows a retry icon that calls onReload. A successful load
 * shows a scrolling list: an optional pickup entry first, then each notice with a divider, then
 * bottom space. Any other state shows a centered progress spinner. Clicks, back and reload are
 * passed straight to the caller's callbacks.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.resources3.DrawableIds
import notice.NoticeItem as Notice
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.features.notice.ui.NoticeViewModel

/**
 * Stateless: everything shown comes from state, and every user action goes out through the
 * lambdas.
 */
@Composable
internal fun NoticeScreen(
    state: NoticeViewModel.State,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onClickNoticePickupItem: () -> Unit,
    onClickNoticeItem: (Notice) -> Unit,
) {
    ScreenTheme {
        ContentWithCenteredTitleToolbar(
            modifier = Modifier.fillMaxSize(),
            title = stringResource(StringResources.settings_notice),
            onBack = onBack,
        ) {
            // Binding the async to a local lets each branch smart-cast it, so the Success branch
            // can read the list by invoking it.
            when (val noticeItemsAsync = state.noticeItemsAsync) {
                is Fail -> Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Tapping the icon only calls onReload; the screen stays on this branch until
                    // the caller's state changes.
                    Icon(
                        painter = painterResource(DrawableIds.ic_retry),
                        contentDescription = null,
                        modifier = Modifier.clickable { onReload() },
                    )
                }

                is Success<List<Notice>> -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The pickup entry is shown only once the notices have loaded; if it is null,
                    // the list starts with the first notice.
                    state.noticePickupItem?.let { noticePickupItem ->
                        item {
                            NoticePickupItem(
                                item = noticePickupItem,
                                onClick = onClickNoticePickupItem,
                            )
                            // Divider sits in the same lazy item as the pickup entry, so they
                            // scroll in and out as one unit.
                            HorizontalDivider(thickness = Dp.Hairline)
                        }
                    }
                    
                    // An empty list still renders the pickup entry (if any) and the trailing
                    // spacer.
                    items(noticeItemsAsync()) { noticeItem ->
                        NoticeItem(item = noticeItem, onClick = onClickNoticeItem)
                        HorizontalDivider(thickness = Dp.Hairline)
                    }
                    
                    item {
                        // Bottom padding on an empty Spacer gives 12dp of blank space after the
                        // last divider.
                        Spacer(modifier = Modifier.padding(bottom = 12.dp))
                    }
                }

                else -> Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Covers every state that is neither Fail nor Success, such as not yet started
                    // or loading.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                    )
                }
            }
        }
    }
}
