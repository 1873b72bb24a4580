/*
 * Compose building blocks for a single calendar's settings screen: a member icon row with an
 * optional tooltip, an invite button, album toggles, a search entry and an event priority pin
 * entry. The public composables open a Section or SectionWithTitle and pass its receiver, as
 * this@Section or this@SectionWithTitle, to private SectionScope helpers, and each helper adds
 * exactly one item to that scope. All toggle and button state is hoisted: values come in as
 * parameters and changes go out only through the callbacks. Preview renders MemberList with two
 * generated users.
 */
package works.jubilee.timetree.features.calendarsettings.composables.single

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimen.Dimens
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme as Theme
import works.jubilee.timetree.type.Timestamp
import app.calendar4.TooltipType
import kotlin.math.absoluteValue
import kotlin.random.Random
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.app.composables.section.ButtonWithIconList
import works.jubilee.timetree.app.composables.section.FlatAccentButton
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionDefaults
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.core.composables.AnchorPlacement
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Renders MemberList inside AppTheme with two generated members and a no-op click, leaving the
 * tooltip at its default, hidden state.
 */
@Composable
fun Preview() {
    AppTheme(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        MemberList(
            members = listOf(
                createPreviewUser("Alice"),
                createPreviewUser("Bob"),
            ),
            onClick = {},
        )
    }
}

/**
 * Shows the members' profile icons as one clickable row, with a tooltip anchored above it;
 * isVisible drives the tooltip, and onDismiss runs when the user taps outside it.
 */
@Composable
fun MemberList(
    members: List<CalendarUserDomainModel>,
    isVisible: Boolean = false,
    onDismiss: () -> Unit = {},
    onClick: () -> Unit
) {
    val iconSize = Dimens.memberIconSize
    val membersState = rememberUpdatedState(members)
    // Keyed on the current members list, so the icon data is mapped again only when the list
    // changes by equality; recomposing with an equal list of Alice and Bob reuses the earlier
    // result.
    val iconDataList = remember(membersState.value) { membersState.value.map { it.profileIconData() } }
    // The tooltip text comes from the VIRTUAL_MEMBER_SETTINGS tooltip's message id, and
    // AnchorPlacement.Top places the tooltip against the top of the row.
    val tooltipState = rememberTooltip(
        visible = isVisible,
        content = stringResource(TooltipType.VIRTUAL_MEMBER_SETTINGS.messageId),
        styleProperties = TooltipDefaults.tooltipStyleProperties(
            anchorPlacement = AnchorPlacement.Top,
        ),
        onClickOutsideTooltip = onDismiss
    )
    // onGloballyPositioned hands the row's layout to the tooltip state, which is how the tooltip
    // learns where its anchor sits.
    ButtonWithIconList(
        profileIcons = iconDataList,
        modifier = Modifier
            .onGloballyPositioned(tooltipState.onAnchorGloballyPositioned),
        iconSize = iconSize,
        horizontalSpacer = Dimens.memberIconSpacing,
        contentPadding = PaddingValues(
            horizontal = SectionDefaults.defaultHorizontalContentPadding,
            vertical = 12.dp
        ),
        onClick = onClick,
    )

    // Draws the tooltip popup, which relies on the anchor position reported by the row's modifier
    // above.
    tooltipState.Popup()
}

/**
 * Start-aligned accent button with the invite text, using the section corner radius so it matches
 * the surrounding sections; enabled and onClick are passed through unchanged.
 */
@Composable
fun MemberInviteButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    FlatAccentButton(
        id = StringResources.calendar_settings_member_invite,
        modifier = modifier,
        textAlign = TextAlign.Start,
        cornerRadius = SectionDefaults.defaultCornerRadius,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Lays out three parts in order: a titled section with the location toggle, a caption explaining
 * it, then a separate untitled section holding the pic suggest toggle.
 */
@Composable
fun AlbumSection(
    onMediaContentAttachLocationChanged: (Boolean) -> Unit,
    onPicSuggestChanged: (Boolean) -> Unit,
    mediaContentAttachLocation: Boolean,
    isPicSuggestEnabled: Boolean
) {
    SectionWithTitle(
        title = stringResource(StringResources.calendar_settings_album_section_title),
        content = {
            addAlbumToggles(
                mediaContentAttachLocation,
                onMediaContentAttachLocationChanged,
                this@SectionWithTitle
            )
        },
    )
    Text(
        stringResource(StringResources.calendar_settings_album_location_permission_description),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = Theme.typography.caption.asSecondary()
    )
    Section {
            addPicSuggestToggle(
                isPicSuggestEnabled,
                onPicSuggestChanged,
                this@Section
            )
    }
}


/**
 * Adds one ToggleSwitch item to the given scope; checked mirrors the parameter, so the switch only
 * changes when the caller passes a new value after handling the callback.
 */
private fun SectionScope.addAlbumToggles(
    mediaContentAttachLocation: Boolean,
    onMediaContentAttachLocationChanged: (Boolean) -> Unit,
    sectionScope: SectionScope
) {
    with(sectionScope) {
        item {
            ToggleSwitch(
                text = stringResource(StringResources.calendar_settings_album_location_permission),
                checked = mediaContentAttachLocation,
                onToggleChanged = onMediaContentAttachLocationChanged
            )
        }
    }
}
/**
 * Same pattern as the location toggle: one item, checked taken from isPicSuggestEnabled, and
 * changes reported through onPicSuggestChanged.
 */
private fun SectionScope.addPicSuggestToggle(
    isPicSuggestEnabled: Boolean,
    onPicSuggestChanged: (Boolean) -> Unit,
    sectionScope: SectionScope
) {
    with(sectionScope) {
        item {
            ToggleSwitch(
                text = stringResource(StringResources.calendar_settings_album_pic_suggest),
                checked = isPicSuggestEnabled,
                onToggleChanged = onPicSuggestChanged
            )
        }
    }
}

/**
 * Adds a single chevron row labelled with the search text, which calls onSearchClick when tapped.
 */
private fun SectionScope.addCalendarSearchItem(onSearchClick: () -> Unit, sectionScope: SectionScope) {
    with(sectionScope) {
        item {
            ButtonWithChevron(
                id = StringResources.calendar_settings_search,
                onClick = onSearchClick,
            )
        }
    }
}

/**
 * Adds the priority pin chevron row; for example, isPremiumEnabled = false yields the filled
 * premium icon as the trailing image, while true yields null.
 */
private fun SectionScope.addEventPriorityPinItem(isPremiumEnabled: Boolean, onClick: () -> Unit, sectionScope: SectionScope) {
    with(sectionScope) {
        item {
            // The premium badge is only shown while premium is not enabled
            val trailingContentProvider = if (isPremiumEnabled) {
                null
            } else {
                imageDrawerFromResource(DrawableIds.ic_premium_filled)
            }
            // The accent tint is passed in both cases, whether or not a trailing image is set.
            ButtonWithChevron(
                id = StringResources.calendar_settings_event_priority_pin,
                trailingImage = trailingContentProvider,
                trailingColorFilter = ColorFilter.tint(color = Theme.colors.accent),
                onClick = onClick,
            )
        }
    }
}

/**
 * Wraps the search item in its own section, with 20dp of padding above it.
 */
@Composable
fun CalendarActionSection(
    onSearchClick: () -> Unit,
) {
    Section(
        modifier = Modifier
            .padding(top = 20.dp),
    ) {
        addCalendarSearchItem(onSearchClick, this@Section)
    }
}

/**
 * Wraps the priority pin item in its own section; the premium flag only decides whether the badge
 * appears.
 */
@Composable
fun EventPriorityPinSection(
    isPremiumEnabled: Boolean,
    onClick: () -> Unit,
) {
    Section {
        addEventPriorityPinItem(isPremiumEnabled, onClick, this@Section)
    }
}

// Builds a member with a random id for previews
private fun createPreviewUser(
    name: String,
    calendarId: Long = -1L
) = CalendarUserDomainModel.RealUser(
    id = Random.nextLong().absoluteValue,
    calendarId = calendarId,
    name = name,
    profileIconImageUri = null,
    oneWord = "",
    birthday = null,
    showBirthday = false,
    role = CalendarUserDomainModel.Role.Member,
    isCalendarProfileEnabled = false,
    lastAccessedAt = org.threeten.bp.Instant.MIN,
)
