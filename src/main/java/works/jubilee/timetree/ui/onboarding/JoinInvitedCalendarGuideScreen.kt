/*
 * Renders a guide for joining an invited calendar: a centered bold title, a looping Lottie
 * animation and a strongly emphasized help button. The composable emits these three elements
 * without a layout container of its own, so the caller's layout decides how they are stacked. The
 * only interaction is the help button, which is passed straight to onHelpClick. The animation is
 * loaded from a raw resource and appears once it has been parsed.
 */
package works.jubilee.timetree.ui.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.GuideStrings
import app.resources4.StringResources
import app.theme.AppTextStyles
import app.theme.AppTheme as DesignTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.app.composables.CallToActionBox
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun JoinInvitedCalendarGuideScreen(
    onHelpClick: () -> Unit
) {
    // The 64dp horizontal padding on each side narrows the title so that long text wraps toward
    // the center instead of spanning the full width.
    Text(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = 64.dp),
        fontWeight = FontWeight.ExtraBold,
        text = stringResource(StringResources.calendar_invite_join_guide_modal_title),
        textAlign = TextAlign.Center,
        style = with(AppTextStyles) { DesignTheme.typography.subtitle1.asPrimary() }
    )

    // The by delegation unwraps the loading result to a nullable composition. It stays null until
    // the raw resource is parsed, and the change triggers a recomposition.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(resId = GuideStrings.invite_guide)
    )

    // The fixed 280dp height reserves space even while the composition is null. wrapContentSize
    // then measures the animation at its own size and centers it within that height.
    // IterateForever replays the animation without end.
    LottieAnimation(
        composition = composition,
        modifier =
            Modifier
                .height(280.dp)
                .wrapContentSize()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
        iterations = LottieConstants.IterateForever,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit
    )

    CallToActionBox(
        onClick = onHelpClick,
        text = stringResource(StringResources.common_help),
        emphasis = ButtonEmphasis.StrongEmphasis,
        modifier =
            Modifier
                .padding(bottom = 12.dp)
    )
}

@Preview
@Composable
fun PreviewJoinInvitedCalendarGuideScreen() {
    AppTheme {
        // The trailing lambda fills onHelpClick with a no-op for the preview.
        JoinInvitedCalendarGuideScreen() {}
    }
}
