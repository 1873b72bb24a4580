/*
 * Lays out a discovery screen whose tab selection is owned by the caller: the bottom bar reports
 * taps through onTabSelected, and the screen only redraws with whatever selectedTab comes back.
 * Content shows a feed for FOLLOWED and a web view of salesURL for SALES. A remembered
 * needScrollTop flag carries a scroll-to-top request from the bottom bar to the feed. The feed
 * clears it through onScrollTopDone once it has scrolled, so each re-tap gives one scroll.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import works.jubilee.timetree.norrotia.discovery.ui.DiscoveryTab

@Composable
fun NorroTiaDiscoveryScreen(
    selectedTab: DiscoveryTab,
    salesURL: Uri,
    onBack: () -> Unit,
    logShown: (DiscoveryTab) -> Unit,
    onTabSelected: (DiscoveryTab) -> Unit,
    onClickInterestedListIcon: () -> Unit,
) {
    // Must be reset through onScrollTopDone; while it stays true, a later re-tap writes the same
    // value and so changes no state.
    var needScrollTop by remember {
        mutableStateOf(false)
    }

    // Keyed on selectedTab, so logShown runs on first composition and again each time the tab
    // changes, not on every recomposition.
    LaunchedEffect(selectedTab) {
        logShown(selectedTab)
    }

    Scaffold(
        topBar = {
            NorroTiaDiscoveryBar(
                onBack = onBack,
                selectedTab = selectedTab,
                onClickInterestedListIcon = onClickInterestedListIcon,
            )
        },
        bottomBar = {
            NorroTiaDiscoveryNavigationBar(
                selectedTab = selectedTab,
                onTabClick = { tab ->
                    // 피드 탭을 다시 눌렀을 때
                    if (tab == DiscoveryTab.FOLLOWED && selectedTab == DiscoveryTab.FOLLOWED) {
                        // Only a tap on FOLLOWED while it is already shown asks for a scroll;
                        // switching from SALES to FOLLOWED leaves the flag false.
                        needScrollTop = true
                    }
                    onTabSelected(tab)
                },
            )
        }
    ) { contentPadding ->
        Content(
            modifier = Modifier
                .padding(contentPadding),
            selectedTab = selectedTab,
            needScrollTop = needScrollTop,
            url = salesURL,
            onScrollTopDone = { needScrollTop = false },
        )
    }
}

@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    selectedTab: DiscoveryTab,
    needScrollTop: Boolean,
    url: Uri,
    onScrollTopDone: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (selectedTab) {
            DiscoveryTab.FOLLOWED -> {
                NorroTiaFeedScreen(
                    needScrollTop = needScrollTop,
                    finishScrollTop = onScrollTopDone,
                )
            }

            DiscoveryTab.SALES -> {
                NorroTiaWebView(
                    uri = url,
                )
            }
        }
    }
}
