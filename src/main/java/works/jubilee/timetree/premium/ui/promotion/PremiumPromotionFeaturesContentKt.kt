/*
 * Renders premium promotion cards in Jetpack Compose and stacks them under a heading. Each card
 * shows an image band on a colored background, a subtitle, a title, an optional description and,
 * only when a click callback is given, a button with an optional free-trial line.
 * PremiumPromotionFeaturesContent draws the heading and one card per list entry, passing the same
 * free-trial settings and callback to every card. The preview functions build cards from
 * PremiumPromotionFeature values.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import premium.subscription.PremiumPromotionFeature
import app.resources4.StringResources
import works.jubilee.timetree.R.style as PremiumFeaturesTableThemeOverlays
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.legacy.DarkFlatButton
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * image, color, title, subTitle and description are resource ids resolved here. The button and the
 * free-trial line appear only when onButtonClick is non-null. For example, with freeTrialAvailable
 * true but freeTrialPeriod 0, the button shows but the trial line does not.
 */
@Composable
fun PremiumPromotionFeatureCard(modifier: Modifier = Modifier, image: Int, color: Int, title: Int, subTitle: Int, description: Int, freeTrialAvailable: Boolean = false, freeTrialPeriod: Int = 0, onButtonClick: Function0<Unit>? = null) {
    // The card and all AppTheme colors read below are composed inside ThemedWith, using the
    // card-background theme overlay.
    ThemedWith(PremiumFeaturesTableThemeOverlays.ThemeOverlay_Premium_Features_Card_Background) {
        // The ambient shadow color is transparent, so only the spot shadow shows, tinted with
        // onSurface and shaped with 24dp rounded corners.
        Card(
            modifier = modifier.shadow(
                elevation = 14.dp,
                shape = RoundedCornerShape(24.dp),
                ambientColor = Color.Transparent,
                spotColor = AppTheme.colors.onSurface
            ),
            backgroundColor = AppTheme.colors.surface
        ) {
            Column {
                // The image is cropped to fill a full-width band 264dp tall. The color resource is
                // drawn behind it. A null contentDescription marks the image as decorative.
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().background(colorResource(color)).height(264.dp),
                    contentScale = ContentScale.Crop
                )
                Column(modifier = Modifier.padding(24.dp)) {
                    Text(text = stringResource(subTitle), color = AppTheme.colors.textPrimary.copy(alpha = 0.6f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Text(text = stringResource(title), modifier = Modifier.padding(top = 4.dp), color = AppTheme.colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    // A description id of 0 means the feature has no description
                    if (description != 0) {
                        Text(text = stringResource(description), modifier = Modifier.padding(top = 30.dp), color = AppTheme.colors.textPrimary.copy(alpha = 0.6f), fontSize = 14.sp)
                    }
                    // Takes the inner column's leftover height, so the button sits lower when the
                    // card is taller than its content.
                    Spacer(Modifier.weight(1f))
                    if (onButtonClick != null) {
                        DarkFlatButton(
                            modifier = Modifier.padding(top = 20.dp).fillMaxWidth().heightIn(min = 56.dp),
                            text = stringResource(StringResources.resolve_user_problem_button),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                            onClick = onButtonClick
                        )
                        // Both conditions are needed: the default period of 0 hides this line even
                        // when a trial is available.
                        if (freeTrialAvailable && freeTrialPeriod > 0) {
                            // freeTrialPeriod is passed as the format argument of the string
                            // resource.
                            Text(text = stringResource(StringResources.free_trial_period_for_premium_promotion, freeTrialPeriod), modifier = Modifier.fillMaxWidth().padding(top = 20.dp), color = AppTheme.colors.textPrimary.copy(alpha = 0.6f), fontSize = 12.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
    }
}

/**
 * No callback is passed, so this preview shows a card without a button.
 */
@Composable
fun PremiumPromotionFeatureCardPreview() {
    ScreenTheme {
        val feature = PremiumPromotionFeature.FileAttachment
        PremiumPromotionFeatureCard(image = feature.image, color = feature.color, title = feature.title, subTitle = feature.subTitle, description = feature.description)
    }
}

/**
 * An empty lambda makes the button appear. The free-trial line stays hidden because its parameters
 * keep their defaults.
 */
@Composable
fun PremiumPromotionFeatureCardWithButtonPreview() {
    ScreenTheme {
        val feature = PremiumPromotionFeature.FileAttachment
        PremiumPromotionFeatureCard(image = feature.image, color = feature.color, title = feature.title, subTitle = feature.subTitle, description = feature.description, onButtonClick = {})
    }
}

/**
 * The caller supplies title as a ready string, not a resource id.
 */
@Composable
fun PremiumPromotionFeaturesContent(title: String, list: List<PremiumPromotionFeature>, modifier: Modifier = Modifier, fontSize: TextUnit = 16.sp, freeTrialAvailable: Boolean = false, freeTrialPeriod: Int = 0, onButtonClick: Function0<Unit>? = null) {

    Column(modifier = modifier) {
        Text(text = title, modifier = Modifier.padding(start = 28.dp, top = 32.dp, end = 28.dp), fontSize = fontSize, fontWeight = FontWeight.Bold)
        // An empty list renders only the heading. Every card gets the same padding and the same
        // onButtonClick, so the callback cannot tell which card was tapped.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val feature = iterator.next()
            PremiumPromotionFeatureCard(modifier = Modifier.padding(start = 20.dp, top = 26.dp, end = 20.dp), image = feature.image, color = feature.color, title = feature.title, subTitle = feature.subTitle, description = feature.description, freeTrialAvailable = freeTrialAvailable, freeTrialPeriod = freeTrialPeriod, onButtonClick = onButtonClick)
        }
    }

}

@Composable
fun PremiumPromotionFeaturesContentPreview() {

    // Four features give the preview a stacked list of cards.
    val features = listOf(PremiumPromotionFeature.FileAttachment, PremiumPromotionFeature.PriorityPin, PremiumPromotionFeature.Vertical, PremiumPromotionFeature.AdsFree)
    ScreenTheme {
        Surface {
            // No callback or free-trial values are passed, so none of the cards shows a button.
            PremiumPromotionFeaturesContent(title = stringResource(StringResources.premium_promotion_features_section_title), list = features)
        }
    }

}
