/*
 * Shows an onboarding modal whose body is a horizontal pager built from an OnboardingPage value.
 * For AllPages, the pager holds pageCount() pages taken from AllPages.items, with a dot indicator
 * below it; any other value gives one page and no indicator. The primary button only forwards to
 * the caller's onClick, while the close control and the campaign button dismiss through the
 * DialogScope receiver. OnboardingDialogItem draws each page as a title, an image and a
 * description.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import com.google.accompanist.pager.HorizontalPagerIndicator
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromPainter
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.cyranix.ui.OnboardingPage.AllPages
import works.jubilee.timetree.cyranix.ui.OnboardingPage.CampaignPage

/**
 * Must be called inside a DialogScope, because dismiss() comes from that receiver.
 */
@Composable
internal fun DialogScope.OnboardingDialogContent(
    onboardingModalContentType: OnboardingPage,
    onClick: () -> Unit
) {
    // The primary action calls onClick without dismissing, so the caller decides whether the
    // dialog closes after following.
    ModalDialogContent(
        primaryAction = CallToAction.strongButton(
            label = "サンプルカレンダーをフォロー",
            onClick = {
                onClick()
            }
        ),
        secondaryAction = if (onboardingModalContentType is CampaignPage) {
            // Runs the page's own onClick before dismissing, so the campaign handler fires even
            // though the dialog then closes.
            CallToAction.outlinedButton(
                label = "キャンペーンについて",
                onClick = {
                    onboardingModalContentType.onClick()
                    dismiss()
                }
            )
        } else {
            CallToAction.none()
        },
        onClose = {
            dismiss()
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The count depends on the type: AllPages gives pageCount(), and anything else gives 1.
        // For example, a CampaignPage gives a one-page pager that cannot be swiped.
        val pagerState = rememberPagerState { if (onboardingModalContentType is AllPages) onboardingModalContentType.pageCount() else 1 }
        HorizontalPager(state = pagerState) { page ->
            if (onboardingModalContentType is AllPages) {
                // Indexing AllPages.items by page needs pageCount() to be no larger than the size
                // of items.
                OnboardingDialogItem(page = AllPages.items[page])
            } else {
                OnboardingDialogItem(page = onboardingModalContentType)
            }
        }
        // The indicator is shown only for AllPages, because a single page has nothing to page
        // through.
        if (onboardingModalContentType is AllPages) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                pageCount = pagerState.pageCount,
                modifier = Modifier
                    .padding(top = 36.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
        // Keeps a fixed gap below the pager, or below the indicator when there is one.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun OnboardingDialogItem(page: OnboardingPage) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = page.title,
            modifier = Modifier
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.h6,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(28.dp))
        // The fixed 188dp height with FillWidth gives every page's image the same box, so titles
        // and descriptions stay in place while swiping.
        Image(
            imageDrawer = imageDrawerFromPainter(painterResource(page.image)),
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .fillMaxWidth()
                .height(188.dp)
        )
        Spacer(modifier = Modifier.height(22.dp))
        Text(
            text = page.description,
            modifier = Modifier
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.subtitle2,
            textAlign = TextAlign.Center,
        )
    }
}
