/*
 * Draws a horizontally scrollable row of two fixed promo cards, each with an icon, a bold title
 * and a full-width button. The public composable picks the resources for each card and passes each
 * click lambda straight to its card. The private card composable does all the layout and chooses
 * its border, background and button colors from the system dark-theme setting, so the cards
 * restyle when that setting changes. The only state kept is the row's scroll position.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.composable

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import app.res.ColorResources
import works.jubilee.timetree.R.drawable as DrawableResources
import app.resources4.StringResources
import app.theme.AppTheme

@Composable
fun NorroTiaCarousel(
    modifier: Modifier = Modifier,
    onNoticeClick: () -> Unit,
    onSurveyClick: () -> Unit,
) {
    // horizontalScroll comes before padding, so the 16dp side inset is part of the scrolled
    // content and moves with it instead of staying fixed at the viewport edges. Two 192dp cards, a
    // 16dp gap and 32dp of padding make 432dp, so the row only scrolls on screens narrower than
    // that.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        NorroTiaCarouselItem(
            iconRes = DrawableResources.ic_notice,
            titleRes = StringResources.pubcal_recommended_calendars_encouragement_title,
            buttonTextResId = StringResources.pubcal_recommended_calendars_encouragement_button,
            onClick = onNoticeClick,
        )

        // The gap is a Spacer rather than spacedBy, so adding a third card needs its own spacer.
        Spacer(Modifier.width(16.dp))

        NorroTiaCarouselItem(
            iconRes = DrawableResources.ic_survey,
            titleRes = StringResources.pubcal_recommended_calendars_survey_title,
            buttonTextResId = StringResources.pubcal_recommended_calendars_survey_button,
            onClick = onSurveyClick,
        )
    }
}

@Composable
private fun NorroTiaCarouselItem(
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        @StringRes buttonTextResId: Int,
        onClick: () -> Unit,
    ) {
        // Order matters here: clip comes before border and background, so the background is cut to
        // the same 12dp corners the border draws. The fixed 192dp width keeps both cards the same
        // size whatever their text length, and long titles wrap instead. The bottom padding is
        // 2.5dp against 8dp on the other sides, so the button sits close to the card's lower edge.
        Column(
            modifier =
                Modifier
                    .width(192.dp)
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp))
                    .then(
                        if (!isSystemInDarkTheme()) {
                            Modifier.border(
                                width = 0.33.dp,
                                color = AppTheme.colors.border,
                                shape = RoundedCornerShape(12.dp),
                            )
                        } else {
                            Modifier
                        },
                    )
                    .background(
                        if (isSystemInDarkTheme()) AppTheme.colors.surface else AppTheme.colors.background,
                    )
                    .padding(8.dp, 8.dp, 8.dp, 2.5.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // This extra 8dp applies only to the icon and title, so they sit 16dp in from the card
            // sides while the button sits 8dp in: 160dp for the text against 176dp for the button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(8.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                // icon
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null, // icon
                    modifier = Modifier.size(72.dp, 72.dp),
                )

                Spacer(Modifier.height(12.dp))

                // title
                Text(
                    text = stringResource(titleRes),
                    color = AppTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = AppTheme.typography.subtitle2,
                )
            }
            Spacer(Modifier.height(16.dp))

            // button
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (isSystemInDarkTheme()) {
                        // Both branches are read from color resources, but the content color comes
                        // from the theme. The zero elevation in every state below keeps the button
                        // flat, with no shadow when pressed.
                        colorResource(ColorResources.button_primary_dark)
                    } else {
                        colorResource(ColorResources.ui_color_3)
                    },
                    contentColor = AppTheme.colors.onSurface,
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                )
            ) {
                // No color is set here, so the label takes the button's contentColor (onSurface).
                Text(
                    text = stringResource(buttonTextResId),
                    fontWeight = FontWeight.Bold,
                    style = AppTheme.typography.caption,
                )
            }
        }
}
