/*
 * Shows a titled, swipeable row of premium feature cards with one page per PremiumFeature entry
 * and a dot indicator below. The pager and the indicator share one pager state, so the indicator
 * follows the current page. After layout, each card reports its height into a remembered Dp value,
 * and every card uses that value as its minimum height, so cards grow to match the tallest one
 * measured. The free-trial arguments are passed unchanged to every card.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.HorizontalPagerIndicator
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.premium.ui.promotion.PremiumPromotionFeatureCard

@Composable
fun PremiumFeaturesHorizontalPager(
    modifier: Modifier = Modifier,
    freeTrialAvailable: Boolean = false,
    freeTrialPeriod: Int = 0,
) {
    val density = LocalDensity.current
    // The page count comes from the enum, and both the pager and the indicator use it, so the two
    // always agree on the number of pages.
    val size = PremiumFeature.entries.size
    val pagerState = rememberPagerState { size }
    // This value starts at 0.dp, so the first layout sets no minimum, and it only ever grows. For
    // example, if cards measure 300.dp and then 340.dp, it becomes 340.dp, and the 300.dp card is
    // recomposed with a 340.dp minimum.
    var maxHeightState by remember { mutableStateOf(0.dp) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringResources.premium_promotion_features_section_title),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            verticalAlignment = Alignment.Top,
        ) { index ->
            val feature = PremiumFeature.entries[index]
            PremiumPromotionFeatureCard(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .heightIn(min = maxHeightState)
                    .onGloballyPositioned {
                        // Keep the tallest measured card height so all cards share it
                        if (maxHeightState < with(density) { it.size.height.toDp() }) {
                            // Writing this state triggers recomposition of the cards that read it.
                            // The density converts pixels to dp, so 900 px at a density of 3 gives
                            // 300.dp.
                            maxHeightState = with(density) { it.size.height.toDp() }
                        }
                    },
                image = feature.image,
                color = feature.color,
                title = feature.title,
                subTitle = feature.subTitle,
                description = feature.description,
                freeTrialAvailable = freeTrialAvailable,
                freeTrialPeriod = freeTrialPeriod,
            )
        }

        // This uses the same state and count as the pager, so the highlighted dot tracks swipes.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            pageCount = size,
            modifier = Modifier
                .padding(top = 36.dp)
                .align(Alignment.CenterHorizontally),
        )
    }
}

/**
 * The preview uses the default arguments: no free trial and a period of 0.
 */
@Composable
fun PremiumFeaturesHorizontallyContentPreview() {
    LegacyAppTheme {
        PremiumFeaturesHorizontalPager()
    }
}
