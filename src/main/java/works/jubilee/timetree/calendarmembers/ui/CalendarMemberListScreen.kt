/*
 * Renders a calendar's member list in Compose from a view model State: a cover image, the current
 * user's row, a divider, a counted list of the other members, and a floating add button that
 * anchors a how-to-invite tooltip. MemberListScreen draws nothing when the state has no calendar;
 * otherwise it hands the state pieces and the callbacks to MemberListContent. MemberListContent
 * fills one LazyColumn through LazyListScope extension functions, and their call order is the
 * on-screen item order. Each member row goes through SingleMember, which adds an end-to-start
 * swipe only when deletion is allowed. Clicks, swipes and tooltip dismissal leave only through
 * callback parameters, which default to no-ops.
 */
package works.jubilee.timetree.calendarmembers.ui

import works.jubilee.timetree.obvero.ui.CalendarMemberListViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme3.LocalAppColors
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import p8.h_2
import works.jubilee.timetree.app.composables.DividerThickness
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.ProfileIcon
import works.jubilee.timetree.app.composables.ProfileIconData
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.calendarmembers.R
import works.jubilee.timetree.calendarmembers.domain.MemberListData
import works.jubilee.timetree.constant.TooltipType
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.AppThemeType
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.core.compose.squeezed
import works.jubilee.timetree.core.composables.ContentWithToolbar
import works.jubilee.timetree.core.composables.rememberTooltip
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.xt.ImageUri
import resources.R as ResourcesR
import theme.R as ThemeR

/**
 * Shows an admin self with showBirthday set, two plain members and a visible tooltip; canDelete
 * returns true, so both member rows get the swipe wrapper.
 */
@Preview(showBackground = true)
@Composable
fun MemberListPreview() = AppTheme(isPreview = true) {
    MemberListScreen(
        state = CalendarMemberListViewModel.State(
            memberData = MemberListData(
                self = createPlaceholderUser(0, 0, null, CalendarUserDomainModel.Role.Admin, showBirthday = true),
                members = listOf(
                    createPlaceholderUser(1, 0),
                    createPlaceholderUser(2, 0),
                ),
            ),
            shouldShowHowToInviteTooltip = true
        ),
        canDelete = { true },
    )
}

/**
 * Builds a member whose name is derived from the id, so id 2 gives "User2"; a null birthday keeps
 * birthdayInMillis null, and lastSeen is fixed at Instant.MIN.
 */
private fun createPlaceholderUser(
    id: Long,
    calendarId: Long,
    birthday: LocalDate? = null,
    role: CalendarUserDomainModel.Role = CalendarUserDomainModel.Role.Member,
    showBirthday: Boolean = false
): CalendarUserDomainModel.RealUser {
    return CalendarUserDomainModel.RealUser(
        id = id,
        calendarId = calendarId,
        name = "User$id",
        imageUri = null,
        oneWord = "One word",
        birthdayInMillis = birthday?.millis,
        showBirthday = showBirthday,
        role = role,
        installed = false,
        lastSeen = Instant.MIN
    )
}

/**
 * Public entry point; every callback defaults to a no-op, so callers pass only the events they
 * handle.
 */
@Composable
fun MemberListScreen(
    state: CalendarMemberListViewModel.State,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean = { false },
    canDelete: (CalendarUserDomainModel) -> Boolean = { false },
    onBackClick: () -> Unit = {},
    onSelfClick: (CalendarUserDomainModel) -> Unit = {},
    onMemberClick: (CalendarUserDomainModel) -> Unit = {},
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit = {},
    onAddMemberClick: () -> Unit = {},
    onTooltipDismissRequest: () -> Unit = {},
) = AppTheme(
    modifier = Modifier.fillMaxSize(),
    themeType = AppThemeType.Normal
) {
    // Returning from the AppTheme lambda leaves only the themed container on screen, because the
    // header below needs the calendar's imageUri.
    val calendar = state.calendar ?: return@AppTheme
    // memberData is passed on even when null; MemberListContent handles a null list by skipping
    // the self row and showing an empty member section.
    MemberListContent(
        calendar = calendar,
        members = state.memberData,
        isTooltipVisible = state.shouldShowHowToInviteTooltip,
        isBirthdaySoon = isBirthdaySoon,
        canDelete = canDelete,
        onBackClick = onBackClick,
        onSelfClick = onSelfClick,
        onMemberClick = onMemberClick,
        onRequestMemberDelete = onRequestMemberDelete,
        onAddMemberClick = onAddMemberClick,
        onTooltipDismissRequest = onTooltipDismissRequest
    )
}

/**
 * With members null the self section adds no items, and the member section shows only its title
 * with a count of 0.
 */
@Composable
private fun MemberListContent(
    calendar: CalendarDomainModel,
    members: MemberListData? = null,
    isTooltipVisible: Boolean = false,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean = { false },
    canDelete: (CalendarUserDomainModel) -> Boolean = { false },
    onBackClick: () -> Unit = {},
    onSelfClick: (CalendarUserDomainModel) -> Unit = {},
    onMemberClick: (CalendarUserDomainModel) -> Unit = {},
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit = {},
    onAddMemberClick: () -> Unit = {},
    onTooltipDismissRequest: () -> Unit = {},
) {
    ContentWithToolbar(
        toolbar = {
            IconButton(onClick = onBackClick) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        title = {
            Text(text = stringResource(R.string.calendar_members))
        },
    ) {
        // The 24dp bottom padding applies to both the list and the button; the button adds its own
        // 16dp inset inside this box.
        Box(modifier = Modifier.fillMaxSize().padding(bottom = 24.dp)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // Items appear in call order: cover image, then the divider and self row, then a
                // divider, then the titled member list.
                CalendarImageHeader(imageUri = calendar.imageUri)
                // Admin status is derived only for the self row; MembersSection gets no isAdmin
                // lambda, so its default marks every other member as non-admin.
                SelfSection(
                    isAdmin = members?.self?.role == CalendarUserDomainModel.Role.Admin,
                    selfMember = members?.self,
                    isBirthdaySoon = isBirthdaySoon,
                    onClick = onSelfClick,
                )
                DividerSection()
                MembersSection(
                    titleResource = R.string.calendar_members_count,
                    members = members?.members.orEmpty(),
                    isBirthdaySoon = isBirthdaySoon,
                    canDelete = canDelete,
                    onMemberClick = onMemberClick,
                    onRequestMemberDelete = onRequestMemberDelete,
                )
            }
            // Visibility comes straight from the state flag, and dismissal is only forwarded, so
            // the tooltip stays shown until the caller changes that flag.
            val tooltip = rememberTooltip(
                isTooltipVisible,
                stringResource(TooltipType.LEARNING_HOW_TO_INVITE.messageId),
                onDismissRequest = onTooltipDismissRequest
            )
            // The tooltip's anchor callback is attached through onGloballyPositioned, so the
            // tooltip is placed from the button's layout position.
            FloatingActionButton(
                onClick = onAddMemberClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 16.dp)
                    .onGloballyPositioned(tooltip.onAnchorGloballyPositioned),
                backgroundColor = MaterialTheme.colors.surface,
            ) {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                    tint = LocalAppColors.current.accent
                )
            }
        }
    }
}

/**
 * Adds exactly one list item: a 4:3 image cropped to fill the width.
 */
private fun LazyListScope.CalendarImageHeader(modifier: Modifier = Modifier, imageUri: ImageUri?) {
    item {
        // A present image URI loads its originalUrl; a null URI falls back to the bundled no-cover
        // drawable.
        val imageDrawer = imageUri?.let { imageDrawerFromUrl(it.originalUrl, scale = h_2.FIT) }
            ?: imageDrawerFromResource(ResourcesR.drawable.no_calendar_image_cover)
        Image(
            imageDrawer,
            modifier.aspectRatio(4f / 3f).fillMaxSize(),
            contentScale = ContentScale.Crop,
            // Without a cover image the placeholder is tinted with the accent color.
            colorFilter = if (imageUri == null) {
                // BlendMode.Color keeps the placeholder's luminosity and takes hue and saturation
                // from the accent color.
                ColorFilter.tint(LocalAppColors.current.accent, BlendMode.Color)
            } else {
                null
            },
        )
    }
}

/**
 * A null self member adds no items at all, not even the divider above it.
 */
private fun LazyListScope.SelfSection(
    modifier: Modifier = Modifier,
    isAdmin: Boolean = false,
    selfMember: CalendarUserDomainModel? = null,
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean = { false },
    onClick: (CalendarUserDomainModel) -> Unit = {}
) {
    if (selfMember == null) return
    item {
        HorizontalDivider(
            thickness = DividerThickness.Thin,
            startIndent = 16.dp
        )
    }
    // Keyed by id like the member rows, so the self id must not also appear in the members list,
    // since LazyColumn keys must be unique.
    item(key = selfMember.id) {
        // No canDelete is passed, so the self row uses the default false and can never be swiped.
        SingleMember(
            modifier = modifier,
            calendarUserDomainModel = selfMember,
            incomingBirthday = isBirthdaySoon(selfMember),
            name = selfMember.name,
            oneword = selfMember.oneWord,
            isAdmin = isAdmin,
            onClick = { onClick(selfMember) },
        )
    }
}

/**
 * The title item is always added, even for an empty list.
 */
private fun LazyListScope.MembersSection(
    modifier: Modifier = Modifier,
    titleResource: Int,
    members: List<CalendarUserDomainModel> = emptyList(),
    isAdmin: (CalendarUserDomainModel) -> Boolean = { false },
    isBirthdaySoon: (CalendarUserDomainModel) -> Boolean = { false },
    canDelete: (CalendarUserDomainModel) -> Boolean = { false },
    onMemberClick: (CalendarUserDomainModel) -> Unit = {},
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit = {}
) {
    item {
        // The count is passed as a format argument, so two members format the title resource with
        // 2.
        SectionTitle(modifier = modifier, title = stringResource(titleResource, members.size))
    }
    // Keying by id keeps each row's remembered dismiss state and icon data with the same member
    // when the list changes order.
    items(
        items = members,
        key = { it.id }
    ) { model ->
        SingleMember(
            calendarUserDomainModel = model,
            incomingBirthday = isBirthdaySoon(model),
            name = model.name,
            oneword = model.oneWord,
            isAdmin = isAdmin(model),
            canDelete = canDelete(model),
            onClick = { onMemberClick(model) },
            onRequestDelete = { onRequestMemberDelete(model) }
        )
    }
}

@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 8.dp, bottom = 4.dp),
        style = MaterialTheme.typography.caption.asSecondary()
    )
}

/**
 * Row layout shared by swipeable and plain rows; the whole row is the click target and is at least
 * 52dp tall.
 */
@Composable
private fun SingleMemberRow(
    modifier: Modifier = Modifier,
    calendarUserDomainModel: CalendarUserDomainModel,
    incomingBirthday: Boolean = false,
    name: String,
    oneword: String? = null,
    isAdmin: Boolean = false,
    onClick: () -> Unit = {},
) {
    // clickable comes before padding in the chain, so the touch area includes the 16dp/8dp
    // padding.
    val rowModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .heightIn(min = 52.dp)
        .clickable { onClick() }
        .padding(horizontal = 16.dp, vertical = 8.dp)

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon data is recomputed only when the model or incomingBirthday changes, so the
        // decoration follows the current birthday flag.
        val iconData = remember(calendarUserDomainModel, incomingBirthday) {
            profileIconData(
                calendarUserDomainModel,
                if (incomingBirthday) ProfileIconData.Decoration.Birthday else ProfileIconData.Decoration.None
            )
        }
        ProfileIcon(data = iconData)
        // A single bold name line is used only when the member is not admin and has no one-word
        // text; otherwise a column adds a second row for the admin label, the one-word text, or
        // both.
        if (!isAdmin && !oneword.isNotNullAndNotEmpty()) {
            Text(
                text = name,
                modifier = Modifier.padding(start = 16.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.body2.asPrimary()
            )
        } else {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                Text(
                    text = name,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body2.asPrimary()
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (isAdmin) {
                        // The admin label takes its look from the CTA button theme overlay, not
                        // from the typography styles used by the other texts.
                        ThemedWith(ThemeR.style.ThemeOverlay_CTAButton) {
                            Text(text = stringResource(R.string.calendar_member_admin))
                        }
                    }
                    if (oneword.isNotNullAndNotEmpty()) {
                        Text(
                            text = oneword,
                            style = MaterialTheme.typography.caption.asSecondary().squeezed()
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SingleMember(
    modifier: Modifier = Modifier,
    calendarUserDomainModel: CalendarUserDomainModel,
    incomingBirthday: Boolean = false,
    name: String,
    oneword: String? = null,
    isAdmin: Boolean = false,
    canDelete: Boolean = false,
    onClick: () -> Unit = {},
    onRequestDelete: (() -> Unit)? = null
) {
    // When deletion is not allowed the plain row is drawn with no swipe handling.
    if (canDelete) {
        // A swipe only requests the deletion; the row itself never stays dismissed.
        val dismissState = rememberDismissState {
            if (it == DismissValue.DismissedToStart) {
                // The request fires only for DismissedToStart; a null onRequestDelete makes the
                // swipe do nothing.
                onRequestDelete?.invoke()
            }
            false
        }
        // Only right-to-left swipes are enabled, and a swipe must pass half the row width to
        // count; the background slot is empty, so nothing is drawn behind the row while it slides.
        SwipeToDismiss(
            state = dismissState,
            directions = setOf(DismissDirection.EndToStart),
            dismissThresholds = { FractionalThreshold(0.5f) },
            background = {
            },
            dismissContent = {
                SingleMemberRow(
                    modifier = modifier.background(color = MaterialTheme.colors.background),
                    calendarUserDomainModel = calendarUserDomainModel,
                    incomingBirthday = incomingBirthday,
                    name = name,
                    oneword = oneword,
                    isAdmin = isAdmin,
                    onClick = onClick
                )
            }
        )
    } else {
        SingleMemberRow(
            modifier = modifier,
            calendarUserDomainModel = calendarUserDomainModel,
            incomingBirthday = incomingBirthday,
            name = name,
            oneword = oneword,
            isAdmin = isAdmin,
            onClick = onClick
        )
    }
}

/**
 * Adds one thin divider item, indented 8dp at both ends by default.
 */
private fun LazyListScope.DividerSection(
    marginBefore: Dp = 8.dp,
    marginAfter: Dp = 8.dp
) {
    item {
        HorizontalDivider(
            thickness = DividerThickness.Thin,
            startIndent = marginBefore,
            endIndent = marginAfter
        )
    }
}
