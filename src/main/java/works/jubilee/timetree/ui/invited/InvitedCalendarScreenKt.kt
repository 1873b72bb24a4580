/*
 * Renders a screen for a calendar the user has been invited to: a transparent top bar with a
 * navigation button above a card centred in the remaining space. InvitedCalendarScreen lays out
 * the page and passes the nullable model and the join callback down to the private
 * InvitedCalendarCard. The card treats a null model as still loading and shows a progress spinner.
 * Once a model is present, it shows the calendar name, an inviter line and a join button. Both
 * callbacks are only forwarded, so the caller decides what navigation and joining do.
 */
package works.jubilee.timetree.ui.invited

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds as AppResources2
import app.resources4.StringResources as AppResources3
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.AccentCallToActionButton
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.compose.forCalendarCoverImageAspect
import works.jubilee.timetree.domain.calendar.InvitedCalendarDomainModel

/**
 * The model is nullable. Passing null keeps the card in its loading state, and recomposing with a
 * non-null model replaces the spinner with the calendar details.
 */
@Composable
fun InvitedCalendarScreen(
    onNavigationButtonClick: () -> Unit,
    onJoinButtonClick: () -> Unit,
    model: InvitedCalendarDomainModel?,
) {
    Column(
        modifier = Modifier
            .background(color = AppTheme.colors.background)
            .safeDrawingPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopAppBar(
            title = { },
            navigationIcon = {
                IconButton(onClick = onNavigationButtonClick) {
                }
            },
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.onSurface,
            elevation = 0.dp,
        )
        // weight(1f) makes this box take all the height left below the top bar. Alignment.Center
        // therefore centres the card vertically within that remaining space, not within the whole
        // screen.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            InvitedCalendarCard(
                onJoinButtonClick = onJoinButtonClick,
                invitedCalendar = model,
            )
        }
    }
}

@Composable
private fun InvitedCalendarCard(
    modifier: Modifier = Modifier,
    onJoinButtonClick: () -> Unit,
    invitedCalendar: InvitedCalendarDomainModel?,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        elevation = 0.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The cover URL is read through safe calls, so a null model or a null coverImageUri
            // gives a null URL argument. The same placeholder drawable is passed for both drawable
            // arguments. ContentScale.Crop fills the area sized by forCalendarCoverImageAspect.
            Image(
                imageDrawerFromUrl(
                    invitedCalendar?.coverImageUri?.getOriginalUrl(),
                    AppResources2.calendar_cover_placeholder,
                    AppResources2.calendar_cover_placeholder,
                ),
                modifier = Modifier.forCalendarCoverImageAspect(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.padding(start = 40.dp, top = 32.dp, end = 40.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (invitedCalendar == null) {
                    // The fixed 100.dp height gives the spinner a stable area while the model is
                    // null.
                    Box(
                        modifier = Modifier
                            .height(100.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator(color = AppTheme.colors.secondary)
                    }
                } else {
                    // An empty name falls back to the localized unspecified string, so a name of
                    // "" shows that text instead of a blank title.
                    Text(
                        text = invitedCalendar.name.ifEmpty { stringResource(AppResources3.unspecified) },
                        fontWeight = FontWeight.Black,
                        style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() },
                    )
                    // The inviter name goes through two fallbacks. A null inviter or a null name
                    // becomes "" via orEmpty, and ifEmpty then replaces "" with the unknown-user
                    // string. The result is formatted into the inviter template.
                    Text(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(
                            AppResources3.invited_calendar_inviter,
                            invitedCalendar.inviter?.name.orEmpty().ifEmpty { stringResource(AppResources3.unknown_user_name) },
                        ),
                        style = with(AppTextStyles) { AppTheme.typography.body2.asSecondary() },
                    )

                    // The join button exists only in the non-null branch, so onJoinButtonClick
                    // cannot be triggered while the card is still loading.
                    AccentCallToActionButton(
                        modifier = Modifier.padding(top = 16.dp),
                        onClick = onJoinButtonClick,
                        text = stringResource(AppResources3.invited_calendar_join),
                    )
                }
            }
        }
    }
}
