/*
 * Renders a screen where the user reviews an invitation and joins it once they agree to the terms.
 * InvitedNorroTiaScreen holds the only mutable state, the checkbox flag, and passes it down inside
 * a CheckboxState to the private card. The card draws the cover image, the invitation text, the
 * checkbox and the join button. A null model is treated as still loading. Every click leaves
 * through a callback, so closing, opening links and joining are left to the caller.
 */
package works.jubilee.timetree.ui.invited

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds as DrawableResources
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.app.composables.AccentCallToActionButton
import works.jubilee.timetree.app.composables.CheckboxState
import works.jubilee.timetree.app.composables.TermsCheckbox
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.forCalendarCoverImageAspect
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.domain.cyranix.model.InvitedNorroTiaDomainModel

/**
 * Stateful entry point: it owns the consent flag and wires the caller's callbacks into the card;
 * model may be null while data is loading.
 */
@Composable
fun InvitedNorroTiaScreen(
    onNavigationButtonClick: () -> Unit,
    onJoinButtonClick: () -> Unit,
    onLinkClick: (String) -> Unit = {},
    termsUrl: String = "",
    model: InvitedNorroTiaDomainModel?,
) {
    // rememberSaveable keeps the consent tick across recomposition and saved instance state, so a
    // rotation does not silently clear the user's agreement.
    var isChecked by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The transparent, zero-elevation bar's close icon only calls onNavigationButtonClick; the
        // icon has no content description.
        TopAppBar(
            title = { Text(stringResource(works.jubilee.timetree.R.string.generic_verify)) },
            navigationIcon = {
                IconButton(
                    onClick = onNavigationButtonClick,
                    content = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                        )
                    },
                )
            },
            backgroundColor = Color.Transparent,
            contentColor = ThemeTokens.colors.onSurface,
            elevation = 0.dp,
        )
        // weight(1f) gives the Box all the height left below the top bar, so the card is centred
        // in that space rather than pushed to the top.
        Box(modifier = Modifier
            .padding(horizontal = 16.dp)
            .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The CheckboxState is rebuilt on every recomposition from isChecked. onCheckedChange
            // ignores any value passed to it and simply flips the saved flag.
            InvitedNorroTiaAsAdminCard(
                onJoinButtonClick = onJoinButtonClick,
                invitedCalendar = model,
                checkBoxState = CheckboxState(
                    isChecked = isChecked,
                    label = stringResource(StringResources.consent_modal_agreed_to_public_calendar_terms),
                    link = termsUrl,
                    onHyperLinkClick = onLinkClick,
                    onCheckedChange = { isChecked = !isChecked }
                )
            )
        }
    }
}

/**
 * Preview with a filled model, so it shows the loaded layout rather than the spinner.
 */
@Preview
@Composable
fun PreviewInvitedCalendarAsAdminScreen() {
    AppTheme {
        InvitedNorroTiaScreen(
            onJoinButtonClick = {},
            onNavigationButtonClick = {},
            onLinkClick = {},
            model = InvitedNorroTiaDomainModel(
                id = 1,
                name = "Weekend Vacation Plans",
                coverImageUri = Uri.parse("https://imageURL"),
                inviterName = "Sam Smith"
            ),
        )
    }
}

/**
 * Stateless card: everything it shows comes from invitedCalendar and checkBoxState, and joining is
 * gated on checkBoxState.isChecked.
 */
@Composable
private fun InvitedNorroTiaAsAdminCard(
    modifier: Modifier = Modifier,
    onJoinButtonClick: () -> Unit,
    invitedCalendar: InvitedNorroTiaDomainModel?,
    checkBoxState: CheckboxState
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(24.dp),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The cover uses the model's URI, or null while loading, with the same placeholder
            // drawable passed for both fallback arguments; it is cropped to the calendar cover
            // aspect.
            Image(
                imageDrawer = imageDrawerFromUrl(
                    invitedCalendar?.coverImageUri,
                    DrawableResources.calendar_cover_placeholder,
                    DrawableResources.calendar_cover_placeholder
                ),
                modifier = Modifier.forCalendarCoverImageAspect(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier.padding(
                    start = 40.dp,
                    top = 32.dp,
                    end = 40.dp,
                    bottom = 40.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // While the model is null, a fixed 100dp area with a spinner replaces the name,
                // inviter line, checkbox and button, so joining cannot be triggered before data
                // arrives.
                if (invitedCalendar == null) {
                    Box(
                        modifier = Modifier
                            .height(100.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = ThemeTokens.colors.secondary)
                    }
                } else {
                    // An empty calendar name falls back to the "unspecified" string, so the title
                    // line is never left blank.
                    Text(
                        text = invitedCalendar.name.takeIf { it.isNotEmpty() } ?: stringResource(
                            StringResources.unspecified
                        ),
                        fontWeight = FontWeight.Black,
                        style = ThemeTokens.typography.h6.asPrimary()
                    )

                    // The inviter name is formatted into the invitation string. If it is null or
                    // empty, the unknown-user label is used, so the format argument is never null.
                    Text(
                        text = stringResource(
                            StringResources.invited_calendar_inviter,
                            invitedCalendar.inviterName?.takeIf { it.isNotEmpty() }
                                ?: stringResource(StringResources.unknown_user_name)
                        ),
                        modifier = Modifier.padding(top = 4.dp),
                        style = ThemeTokens.typography.body2.asSecondary()
                    )
                    // The checkbox renders the label, the terms link and the toggle from the state
                    // built by the screen.
                    TermsCheckbox(checkBoxState)
                    // enabled follows checkBoxState.isChecked, so the join callback is only
                    // reachable after the terms box is ticked. Unticking disables the button
                    // again.
                    AccentCallToActionButton(
                        modifier = Modifier.padding(top = 16.dp),
                        onClick = onJoinButtonClick,
                        text = stringResource(StringResources.invited_calendar_join),
                        enabled = checkBoxState.isChecked
                    )
                }
            }
        }
    }
}
