/*
 * Renders a premium promotion dialog body: a title above a horizontally paged carousel of feature
 * images and names, with a dot indicator below. Colors, flag, level and both callbacks go to
 * PremiumPromotionDialogBaseScreen, and the carousel is its content. The pager and indicator share
 * one PagerState sized from premiumContent.features. A keyed LaunchedEffect advances that state
 * page by page while the user is not dragging.
 */
package works.jubilee.timetree.ui.subscription.promotiondialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPagerIndicator
import kotlinx.coroutines.launch
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.R
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme

@Composable
fun PremiumPromotionAllFeaturesDialogScreen(
    premiumContent: PremiumContent,
    modifier: Modifier = Modifier,
    title: String,
    flag: Boolean = false,
    level: Int = 0,
    onCloseClick: () -> Unit,
    onButtonClick: () -> Unit,
) {
    // Arguments are passed by position, so their order must match the base screen's parameter
    // order; the inverse surface color is read from the current legacy theme.
    PremiumPromotionDialogBaseScreen(
        modifier,
        flag,
        level,
        LocalLegacyAppColors.current.surfaceInverse,
        onCloseClick,
        onButtonClick,
    ) {
        Text(
            text = title, modifier = Modifier.padding(start = 28.dp, top = 56.dp, end = 28.dp),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        val pageStatus = premiumContent.features.size
        // The page count lambda returns the feature count captured here, and the indicator gets
        // the same count, so its dots match the pages.
        val pagerState = rememberPagerState(pageCount = { pageStatus })
        HorizontalPager(
            pagerState,
            modifier = Modifier.padding(top = 24.dp).fillMaxWidth().heightIn(min = 150.dp),
            contentPadding = PaddingValues(horizontal = 20.dp), verticalAlignment = Alignment.Top
        ) { page ->
            val premiumContent = premiumContent.features[page]
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(premiumContent.image),
                    modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                    contentDescription = null
                )
                Text(
                    stringResource(premiumContent.featureName),
                    modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold, textAlign = TextAlign.Center
                )
            }
        }
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = pageStatus,
            indicatorWidth = 6.dp,
            spacing = 4.dp,
            modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally)
        )
        // While a drag is in progress this block leaves composition, which disposes the remembered
        // key and cancels the effect. When the drag ends, the key is recreated at 0 and scrolling
        // resumes from the current page.
        if (!pagerState.interactionSource.collectIsDraggedAsState().value) {
            val currentPageKey = remember {
                mutableIntStateOf(0)
            }
            // The effect restarts only when the key takes a new value, so writing the reached page
            // back chains the next scroll. A write that leaves the value unchanged starts no new
            // run.
            LaunchedEffect(currentPageKey.intValue) {
                launch {
                    // Moves to the next page, wrapping around after the last one
                    if (pageStatus > 0) {
                        // With three features and page 2 showing, (2 + 1) % 3 gives 0, which
                        // returns to the first page.
                        val nextPage = (pagerState.currentPage + 1) % pageStatus
                        pagerState.animateScrollToPage(nextPage)
                        currentPageKey.intValue = nextPage
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PremiumPromotionAllFeaturesDialogScreenPreview() {
    // The theme wrapper lets LocalLegacyAppColors resolve; the preview uses the All promotion
    // content with the default flag and level.
    LegacyAppTheme {
        PremiumPromotionAllFeaturesDialogScreen(
            premiumContent = PremiumContent.PromotionContent.All,
            title = stringResource(R.string.promotion_all_features),
            onCloseClick = {},
            onButtonClick = {}
        )
    }
}
