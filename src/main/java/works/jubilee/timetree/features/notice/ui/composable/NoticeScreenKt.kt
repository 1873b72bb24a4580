/*
 * Shows a notice list inside the app theme and a toolbar with a centered title and back action,
 * picking its content from the state's asynchronous notice items. Success gives a scrolling list,
 * failure gives a retry icon, and any other state gives a spinner. Taps and reloads are not
 * handled here but passed out through the callbacks, so the caller owns all behaviour. Two
 * previews render the default state and a failure.
 */
package works.jubilee.timetree.features.notice.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.resources3.DrawableIds
import notice.NoticeItem
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.features.notice.ui.NoticeViewModel

@Composable
fun NoticeScreen(
    state: NoticeViewModel.NoticeState,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onClickNoticePickupItem: () -> Unit,
    onClickNoticeItem: (NoticeItem) -> Unit,
) {
    AppTheme {
        ContentWithCenteredTitleToolbar(title = stringResource(StringResources.settings_notice), onBack = onBack) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only Success and Fail are matched by name; every other Async state, including
                // the one a default NoticeState holds, falls to the spinner branch.
                when (val noticeItemsAsync = state.noticeItemsAsync) {
                    is Success -> {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // The pickup notice is optional and, when present, is the first row of
                            // the list; it is only reachable once the item list has loaded.
                            state.noticePickupItem?.let {
                                item {
                                    NoticePickupItem(noticeItem = it, onClick = onClickNoticePickupItem)
                                    HorizontalDivider(thickness = Dp.Hairline)
                                }
                            }
                            // Calling the Async returns its value, which exists here because this
                            // branch is Success. Each notice gets a hairline divider after it, the
                            // last one included.
                            state.noticeItemsAsync()?.let {
                                items(it) { noticeItem ->
                                    NoticeItem(noticeItem = noticeItem, onClick = onClickNoticeItem)
                                    HorizontalDivider(thickness = Dp.Hairline)
                                }
                            }
                        }
                    }

                    is Fail -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The error itself is never shown; tapping this icon calls onReload,
                            // and the icon has no content description.
                            Icon(
                                painter = painterResource(DrawableIds.ic_retry),
                                contentDescription = null,
                                modifier = Modifier.clickable { onReload() }
                            )
                        }
                    }

                    else -> {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The column aligns children to Start, so the indicator centers itself
                            // horizontally with its own align modifier.
                            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
                        }
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun NoticeScreen_LoadingPreview() {
    // A default NoticeState falls through to the else branch, so this preview shows the spinner.
    NoticeScreen(
        state = NoticeViewModel.NoticeState(),
        onBack = {},
        onReload = {},
        onClickNoticePickupItem = {},
        onClickNoticeItem = {}
    )
}

@Preview
@Composable
private fun NoticeScreen_FailPreview() {
    // A bare Throwable is enough, since the failure branch ignores the error's content.
    NoticeScreen(
        state = NoticeViewModel.NoticeState(noticeItemsAsync = Fail(Throwable())),
        onBack = {},
        onReload = {},
        onClickNoticePickupItem = {},
        onClickNoticeItem = {}
    )
}
