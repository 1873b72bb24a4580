/*
 * Holds fixed composable lambdas for three gift views: a message bubble, a gift button with
 * message, and an animated gift button. Each view has a second lambda that renders it inside
 * Surface.
 */
package works.jubilee.timetree.gift.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.app.composables.Surface
import androidx.compose.ui.graphics.Color

internal object GiftAnimationContentComposables {
    /**
     * The bubble color is read from LocalLegacyAppColors during composition, so it follows the
     * brand color of the surrounding theme.
     */
    internal val lambda1: @Composable () -> Unit = {
        MessageBubble(
            text = "ありがとうございます",
            backgroundColor = LocalLegacyAppColors.current.brand,
            modifier = Modifier,
        )
    }

    internal val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }

    internal val lambda3: @Composable () -> Unit = {
        GiftButtonAndMessage(
            text = "おめでとう",
            textColor = Color.Red,
        )
    }

    internal val lambda4: @Composable () -> Unit = {
        Surface(content = lambda3)
    }

    /**
     * Uses the same text and red color as lambda3, plus a Lottie animation source.
     */
    internal val lambda5: @Composable () -> Unit = {
        GiftButtonWithAnimation(
            text = "おめでとう",
            textColor = Color.Red,
            lottieSource = "https://sandbox-assets.example/lotties/daily_animations/gift/hand_cropped.json",
        )
    }

    internal val lambda6: @Composable () -> Unit = {
        Surface(content = lambda5)
    }
}
