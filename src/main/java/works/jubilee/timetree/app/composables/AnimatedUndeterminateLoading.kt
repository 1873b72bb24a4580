/*
 * Shows a loading screen with a looping Lottie animation from a raw resource and a label followed
 * by a percentage. The percentage rises on a fixed timer, not from real work. Both public
 * overloads delegate to the private LoadingContent, one adding a cancel button below the label.
 * The percentage is driven by a flag that a LaunchedEffect flips once after first composition.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import resources.R
import app.theme.AppTextStyles

@Composable
public fun AnimatedUndeterminateLoading(
    modifier: Modifier = Modifier,
    rawRes: Int,
    labelRes: Int,
    onCancel: () -> Unit,
) {
    // The trailing lambda is passed as content and runs in the Column's scope, so the cancel
    // button sits under the label.
    LoadingContent(modifier, rawRes, labelRes, {
        CallToActionBox(
            onClick = onCancel,
            text = stringResource(R.string.cancel),
            emphasis = ButtonEmphasis.MediumEmphasis,
            minHeight = 52.dp,
        )
    })
}

@Composable
private fun LoadingContent(
    modifier: Modifier,
    rawRes: Int,
    labelRes: Int,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // Keyed on rawRes, so a different resource triggers a fresh load; the delegated value updates
    // once parsing finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // Starting false makes the first target 0, so flipping it animates 0 to 99; starting true
    // would show 99 at once with no animation.
    var launched by remember { mutableStateOf(false) }
    // Simulated progress: eases toward 99% over 20 seconds once composed
    val progress by animateIntAsState(
        targetValue = if (launched) 99 else 0,
        animationSpec = tween(durationMillis = 20000, easing = LinearOutSlowInEasing),
        label = "progress",
    )
    // The Unit key runs this once per entry into composition; leaving and re-entering resets the
    // remembered flag, so progress restarts at 0.
    LaunchedEffect(Unit) {
        launched = true
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Int.MAX_VALUE iterations keeps it looping; requiredSize forces 100dp even if the parent
        // offers less.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 16.dp)
                .requiredSize(100.dp),
            iterations = Int.MAX_VALUE,
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillWidth,
        )
        // With a label "Saving", this reads "Saving (42%)" partway through, and it never shows 100
        // because the target is 99.
        val text = "${stringResource(labelRes)} ($progress%)"
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 32.dp),
            fontWeight = FontWeight.ExtraBold,
            style = with(AppTextStyles) { MaterialTheme.typography.subtitle1.asPrimary() },
        )
        content()
    }
}

@Composable
public fun AnimatedUndeterminateLoading(modifier: Modifier = Modifier, rawRes: Int, labelRes: Int) {
    LoadingContent(
        modifier = modifier,
        rawRes = rawRes,
        labelRes = labelRes,
        content = {},
    )
}
