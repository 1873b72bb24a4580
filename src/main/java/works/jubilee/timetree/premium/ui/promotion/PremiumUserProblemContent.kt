/*
 * Draws a premium promotion card: a bold title, one row per problem in the given group, and
 * optionally an action button with a free-trial note beneath it. PremiumUserProblemContent walks
 * the group's problems in order and hands each icon and text pair to UserProblemView, which turns
 * those resource IDs into a circular image and a label. Colors come from LocalLegacyAppColors, and
 * the previews wrap the content in LegacyAppTheme. The trial note depends on every condition that
 * shows the button, plus its own.
 */
package works.jubilee.timetree.premium.ui.promotion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources4.StringResources
import app.theme2.LocalLegacyAppColors
import works.jubilee.timetree.core.compose.legacy.LegacyAppTheme
import works.jubilee.timetree.core.composables.legacy.DarkFlatButton

@Preview
@Composable
fun UserProblemPreview() {
    LegacyAppTheme {
    }
}

/**
 * userIcon and text are resource IDs resolved here, not ready-made content. The icon is cropped to
 * a 40dp circle with no content description, so accessibility services skip it. The label takes
 * the remaining width and is cut off after two lines.
 */
@Composable
internal fun UserProblemView(userIcon: Int, text: Int, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Problem icon
        Image(
            painter = painterResource(userIcon),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        // Problem text
        Text(
            text = stringResource(text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp),
            fontSize = 14.sp,
            color = LocalLegacyAppColors.current.textPrimary,
            maxLines = 2,
        )
    }
}

/**
 * Passes trial availability and a 30-day period, but showButton keeps its default of false.
 * Neither the button nor the trial note renders, so only the title and rows appear.
 */
@Composable
fun PremiumUserProblemCardPreview(
    premiumPromotionProblems: PremiumProblemGroup,
) {
    LegacyAppTheme {
        Surface {
            PremiumUserProblemContent(
                premiumPromotionProblems,
                freeTrialAvailable = true,
                freeTrialPeriod = 30,
            )
        }
    }
}

/**
 * sectionTitle is a string resource ID. freeTrialPeriod is only shown as a format argument, and
 * only when it is above zero.
 */
@Composable
fun PremiumUserProblemContent(
    userProblems: PremiumProblemGroup,
    modifier: Modifier = Modifier,
    sectionTitle: Int = StringResources.user_problem_for_premium_title,
    freeTrialAvailable: Boolean = false,
    freeTrialPeriod: Int = 0,
    showButton: Boolean = false,
    onButtonClick: (() -> Unit)? = null,
) {
    // The outer background color shows as a 20dp frame around the flat, square-cornered card,
    // which has its own surface color.
    Box(
        modifier = modifier
            .background(LocalLegacyAppColors.current.premiumSubscribeBackgroundColorVariant),
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier = Modifier.padding(20.dp),
            shape = RectangleShape,
            elevation = 0.dp,
            backgroundColor = LocalLegacyAppColors.current.surfaceVariant,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title
                Text(
                    text = stringResource(sectionTitle),
                    fontSize = 16.sp,
                    color = LocalLegacyAppColors.current.textPrimary,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Premium promotion problems
                userProblems.problems.forEach { problem ->
                    UserProblemView(problem.icon, problem.text)
                }
                // Both checks are needed: a null handler hides the button even when showButton is
                // true. The non-null check also lets onButtonClick pass as a non-null lambda.
                if (showButton && onButtonClick != null) {
                    DarkFlatButton(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .fillMaxWidth()
                            .heightIn(min = 56.dp),
                        text = stringResource(StringResources.resolve_user_problem_button),
                        textAlign = TextAlign.Center,
                        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 12.dp),
                        onClick = onButtonClick,
                    )
                }
                // For example, with the button shown and a trial available, a period of 0 hides
                // the note. A period of 30 formats 30 into the trial string. Without the button,
                // the note never appears.
                if (showButton && onButtonClick != null && freeTrialAvailable && freeTrialPeriod > 0) {
                    Text(
                        text = stringResource(StringResources.free_trial_period_for_premium_promotion, freeTrialPeriod),
                        color = LocalLegacyAppColors.current.textPrimaryA60,
                        modifier = Modifier.padding(top = 20.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
