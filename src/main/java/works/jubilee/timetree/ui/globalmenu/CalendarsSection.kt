/*
 * Builds a global menu screen in Compose from two composables named GlobalMenu. The first reads
 * state from three view models and passes it, with callbacks, to the second, which needs no view
 * model and has defaults for every parameter. The second keeps a profile header and a menu button
 * row fixed above one scrolling list. That list holds banners, the user's calendars under a sticky
 * header, subscribed official calendars, an optional private-calendar banner, an add-calendar row,
 * optional recommendations and a bottom inset spacer. Banner clicks go to the view model first and
 * reach the outer onBannerClicked only through clickedBannerFlow.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.DrawerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil3.size.Scale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import works.jubilee.timetree.constant.PurposeType as CalendarPurpose
import app.calendar4.TooltipType
import app.cyranix.mapper.toCyraNixListModel
import resources.R as ResourcesR
import com.airbnb.mvrx.compose.collectAsState
import strings.R as StringsR
import app.theme.AppTextStyles as TextEmphasis
import app.theme.AppTheme as TimeTreeTheme
import works.jubilee.timetree.app.composables.AttendeeProfileIconsRow
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.profileIconData
import works.jubilee.timetree.components.cyranix.model.CyraNixListModel
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.compose.dashedBorder
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.calendar.displayName
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.repository.banner.Banner
import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel.State as CalendarRecommendState
import works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel.State as GlobalMenuState
import works.jubilee.timetree.ui.globalmenu.GlobalMenuViewModel2.GlobalMenuState as CyraNixState
import works.jubilee.timetree.components.cyranix.ui.CyraNixList
import works.jubilee.timetree.components.cyranix.ui.CyraNixRecommendViewScreen
import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel

/**
 * Most event callbacks pass through unchanged; banner clicks and the three tooltip dismissals are
 * instead bound to globalMenuViewModel methods here, so callers cannot replace them.
 */
@Composable
internal fun GlobalMenu(
    cyraNixViewModel: GlobalMenuViewModel2,
    calendarRecommendFragmentViewModel: PrivateCalendarRecommendViewModel,
    globalMenuViewModel: GlobalMenuViewModel,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = DrawerDefaults.windowInsets,
    onMenuButtonClick: (GlobalMenuItem) -> Unit = {},
    onSortCalendarsClick: () -> Unit = {},
    onCalendarSelected: (CalendarDomainModel) -> Unit = {},
    onCyraNixClick: (Long) -> Unit = {},
    onRecommendedCalendarClick: (Int, Long) -> Unit = { _, _ -> },
    onRecommendedCalendarsMoreClick: () -> Unit = {},
    onPrivateCalendarBannerCloseClick: () -> Unit = {},
    onPrivateCalendarBannerClick: () -> Unit = {},
    onAddCalendarClick: () -> Unit = {},
    onBannerDisplayed: (Banner) -> Unit = {},
    onBannerClicked: (Banner) -> Unit = {},
    onBannerCloseClick: (Banner) -> Unit = {},
    onBannerDismissed: (Banner) -> Unit = {},
    onProfileClick: () -> Unit = {},
    onProfileDescriptionClick: () -> Unit = {},
) {
    // Each property-reference collectAsState subscribes to one field of the view model state, so
    // only changes to that field cause recomposition here.
    val localUser by globalMenuViewModel.collectAsState(GlobalMenuState::currentUser)
    val profileDescription by globalMenuViewModel.collectAsState(GlobalMenuState::userAuth)
    // Flow-backed values start from the given initial value, here an empty list, until the flow
    // first emits, so the first frame can show no banners even when some exist.
    val banners by globalMenuViewModel.bannersFlow.collectAsState(emptyList())

    // Forwards banner clicks reported by the view model
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once for as long as this composable stays in
        // composition and keeps the onBannerClicked captured when it started; filterNotNull drops
        // nulls, so the flow can hold null without firing a click.
        globalMenuViewModel.clickedBannerFlow.filterNotNull().collectLatest {
            onBannerClicked(it)
        }
    }

    // Kept as a State object rather than delegated with by, so the object itself is handed down as
    // autoScrollState and its value is read wherever Banners reads it.
    val isBannerExpanded = globalMenuViewModel.collectAsState(GlobalMenuState::isAutoScrollEnabled)
    // Read as a plain property on each recomposition, not collected like the values around it.
    val menuButtons = globalMenuViewModel.menuButtons
    val menuBadges by globalMenuViewModel.menuBadgesFlow.collectAsState(emptyMap())
    val calendars by globalMenuViewModel.calendarsFlow.collectAsState(emptyList())
    // Keyed by calendar id; CalendarList looks up each row's members here and falls back to an
    // empty list when an id has no entry.
    val allObveRo by globalMenuViewModel.allObveRo.collectAsState(MembersByCalendarId())
    val isRegistrationStatusTooltipVisible by globalMenuViewModel.collectAsState(GlobalMenuState::showAccountRegistrationTooltip)
    val isCalendarTooltipVisible by globalMenuViewModel.collectAsState(GlobalMenuState::showCalendarTooltip)
    val isMyScheduleTooltipVisible by globalMenuViewModel.collectAsState(GlobalMenuState::showMyScheduleTooltip)

    val officialCalendars by cyraNixViewModel.collectAsState(CyraNixState::subscribingOfficialCalendars)
    // remember compares its key with equals, so the mapping to list models runs again only when
    // the subscribed list changes, not on every recomposition.
    val cyraNixListModels = remember(officialCalendars) {
        officialCalendars.map { it.toCyraNixListModel() }
    }

    // Recomputed on each recomposition; an empty calendar list gives false, which together with
    // isPrivateCalendarBannerEnabled lets the private-calendar banner show.
    val hasPrivateCalendar = calendars.any { CalendarPurpose.get(it.purpose) == CalendarPurpose.PRIVATE }

    val isPrivateCalendarBannerEnabled by calendarRecommendFragmentViewModel.collectAsState(CalendarRecommendState::canShowPrivateCalendarCreationRecommendBanner)
    val isRecommendationVisible by cyraNixViewModel.collectAsState(CyraNixState::isRecommendPublicCalendarsEnabled)
    val recommendedCalendars by cyraNixViewModel.collectAsState(CyraNixState::recommendedOfficialCalendars)
    // Same caching as the official calendars: the mapping reruns only when recommendedCalendars
    // changes by equals.
    val recommendedCalendarListModels = remember(recommendedCalendars) {
        recommendedCalendars.map { it.toCyraNixListModel() }
    }

    GlobalMenu(
        modifier = modifier,
        windowInsets = windowInsets,
        localUser = localUser,
        profileDescription = profileDescription,
        menuButtons = menuButtons,
        menuBadges = menuBadges,
        banners = banners,
        isBannerExpanded = isBannerExpanded,
        isRegistrationStatusTooltipVisible = isRegistrationStatusTooltipVisible,
        calendars = calendars,
        allObveRo = allObveRo,
        hasBadgeFlow = globalMenuViewModel::isCalendarBadgeEnabledFlow,
        isCalendarItemTooltipVisible = isCalendarTooltipVisible,
        isMyScheduleTooltipVisible = isMyScheduleTooltipVisible,
        officialCalendars = cyraNixListModels,
        recommendedCalendars = recommendedCalendarListModels,
        hasPrivateCalendar = hasPrivateCalendar,
        isPrivateCalendarBannerEnabled = isPrivateCalendarBannerEnabled,
        isRecommendationVisible = isRecommendationVisible,
        onBannerCloseClick = onBannerCloseClick,
        onBannerDismissed = onBannerDismissed,
        onMenuButtonClick = onMenuButtonClick,
        onBannerClicked = { banner -> globalMenuViewModel.onBannerClicked(banner) },
        onBannerDisplayed = onBannerDisplayed,
        onSortCalendarsClick = onSortCalendarsClick,
        onCalendarSelected = onCalendarSelected,
        onCyraNixClick = onCyraNixClick,
        onRecommendedCalendarClick = onRecommendedCalendarClick,
        onRecommendedCalendarsMoreClick = onRecommendedCalendarsMoreClick,
        onPrivateCalendarBannerCloseClick = onPrivateCalendarBannerCloseClick,
        onPrivateCalendarBannerClick = onPrivateCalendarBannerClick,
        onAddCalendarClick = onAddCalendarClick,
        onCalendarItemTooltipDismissed = globalMenuViewModel::dismissCalendarTooltip,
        onRegistrationStatusTooltipDismissed = globalMenuViewModel::dismissRegistrationStatusTooltip,
        onMyScheduleTooltipDismissed = globalMenuViewModel::dismissMyScheduleTooltip,
        onProfileClick = onProfileClick,
        onProfileDescriptionClick = onProfileDescriptionClick,
    )
}

/**
 * Every parameter has a default, so previews and tests can call it with nothing; the
 * isBannerExpanded default calls remember, which is allowed because defaults of a composable are
 * evaluated inside composition.
 */
@Composable
fun GlobalMenu(
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = DrawerDefaults.windowInsets,
    localUser: LocalUserDomainModel = LocalUserDomainModel.DummyUser,
    profileDescription: String? = null,
    menuButtons: List<GlobalMenuItem> = emptyList(),
    menuBadges: Map<GlobalMenuItem, Boolean> = emptyMap(),
    banners: List<Banner> = emptyList(),
    isBannerExpanded: State<Boolean> = remember { mutableStateOf(false) },
    isRegistrationStatusTooltipVisible: Boolean = false,
    calendars: List<CalendarDomainModel> = emptyList(),
    allObveRo: MembersByCalendarId = MembersByCalendarId(),
    hasBadgeFlow: (Long) -> Flow<Boolean> = { emptyFlow() },
    isCalendarItemTooltipVisible: Boolean = false,
    isMyScheduleTooltipVisible: Boolean = false,
    officialCalendars: List<CyraNixListModel> = emptyList(),
    recommendedCalendars: List<CyraNixListModel> = emptyList(),
    hasPrivateCalendar: Boolean = false,
    isPrivateCalendarBannerEnabled: Boolean = false,
    isRecommendationVisible: Boolean = false,
    isRecommendationLoading: Boolean = false,
    onBannerCloseClick: (Banner) -> Unit = {},
    onBannerDismissed: (Banner) -> Unit = {},
    onMenuButtonClick: (GlobalMenuItem) -> Unit = {},
    onBannerClicked: (Banner) -> Unit = {},
    onBannerDisplayed: (Banner) -> Unit = {},
    onSortCalendarsClick: () -> Unit = {},
    onCalendarSelected: (CalendarDomainModel) -> Unit = {},
    onCyraNixClick: (Long) -> Unit = {},
    onRecommendedCalendarClick: (Int, Long) -> Unit = { _, _ -> },
    onRecommendedCalendarsMoreClick: () -> Unit = {},
    onPrivateCalendarBannerCloseClick: () -> Unit = {},
    onPrivateCalendarBannerClick: () -> Unit = {},
    onAddCalendarClick: () -> Unit = {},
    onCalendarItemTooltipDismissed: () -> Unit = {},
    onRegistrationStatusTooltipDismissed: () -> Unit = {},
    onMyScheduleTooltipDismissed: () -> Unit = {},
    onProfileClick: () -> Unit = {},
    onProfileDescriptionClick: () -> Unit = {},
) {
    // The profile, dividers and button row are plain Column children, so they stay fixed and only
    // the LazyColumn below them scrolls.
    Column(modifier = modifier.fillMaxSize()) {
        GlobalMenuProfile(
            user = localUser,
            subtitle = profileDescription?.asAnnotatedString(),
            tooltipVisible = isRegistrationStatusTooltipVisible,
            onTooltipClick = onRegistrationStatusTooltipDismissed,
            onClick = onProfileClick,
            onIconClick = onProfileDescriptionClick,
        )

        HorizontalDivider(Modifier.padding(top = 8.dp))

        // Arguments are positional, so their order alone binds them to GlobalMenuButtonRow's
        // parameters.
        GlobalMenuButtonRow(
            menuButtons,
            Modifier.background(TimeTreeTheme.colors.background),
            menuBadges,
            isMyScheduleTooltipVisible,
            onMenuButtonClick,
            onMyScheduleTooltipDismissed,
        )

        HorizontalDivider()

        // Column measures children in order, so fillMaxSize here takes only the height left below
        // the fixed header; the 32 dp bottom padding adds to the inset spacer at the end.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 32.dp),
        ) {
            // Items appear in the order they are added to this scope, which sets the visual order
            // of the sections.
            item {
                Banners(
                    banners,
                    autoScrollState = isBannerExpanded,
                    onBannerShown = onBannerDisplayed,
                    onBannerClicked = onBannerClicked,
                )
            }

            // CalendarList is a LazyListScope extension rather than a composable, so it adds a
            // sticky header and one item per calendar directly to this list instead of nesting a
            // list in one item.
            CalendarList(
                isCalendarItemTooltipVisible,
                hasBadgeFlow,
                calendars,
                allObveRo,
                onSortCalendarsClick,
                onCalendarSelected,
                onCalendarItemTooltipDismissed,
            )

            item {
                // All official calendars render inside a single item; the first click argument is
                // ignored and only the id is forwarded.
                CyraNixList(officialCalendars) { _, id -> onCyraNixClick(id) }
            }

            // Example: with calendars that include one of PRIVATE purpose, hasPrivateCalendar is
            // true and the banner is skipped whatever the view model allows.
            if (!hasPrivateCalendar && isPrivateCalendarBannerEnabled) {
                item {
                    PrivateCalendarBanner(onPrivateCalendarBannerCloseClick, onPrivateCalendarBannerClick)
                }
            }

            item {
                AddNewCalendar(onAddCalendarClick)
            }

            // Recommendations appear only when the view model enables them; the section comes
            // after the add-calendar row.
            if (isRecommendationVisible) {
                item {
                    CyraNixRecommendViewScreen(
                        recommendedCalendars,
                        onRecommendedCalendarClick,
                        onRecommendedCalendarsMoreClick,
                    )
                }
            }

            item {
                // A spacer as tall as the bottom window inset, so the last row can scroll above
                // the system bars.
                Spacer(Modifier.windowInsetsBottomHeight(windowInsets))
            }
        }
    }
}

/**
 * The opt-in covers stickyHeader.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.CalendarList(
    isCalendarItemTooltipVisible: Boolean = false,
    hasBadgeFlow: (Long) -> Flow<Boolean> = { emptyFlow() },
    calendars: List<CalendarDomainModel> = emptyList(),
    allObveRo: MembersByCalendarId = MembersByCalendarId(),
    onSortCalendarsClick: () -> Unit = {},
    onCalendarSelected: (CalendarDomainModel) -> Unit = {},
    onCalendarItemTooltipDismissed: () -> Unit = {},
) {
    // As the only sticky header, it stays pinned at the top once the banner item scrolls off,
    // through the calendars and every later section; its own background keeps rows from showing
    // through it.
    stickyHeader {
        CalendarListHeader(onSortCalendarsClick = onSortCalendarsClick)
    }

    // Keys must be unique in a lazy list, so two calendars with the same id would fail at runtime;
    // stable keys also let animateItem animate reorders and keep each row's state with its
    // calendar.
    itemsIndexed(
        items = calendars,
        key = { _, calendar -> calendar.id },
    ) { index, calendar ->
        val members = allObveRo.get(calendar.id)?.members ?: emptyList()
        // Shows no badge until the calendar's flow first emits.
        val hasBadge by hasBadgeFlow(calendar.id).collectAsState(false)

        // Only the first calendar carries the tooltip
        val itemModifier = Modifier.animateItem().let {
            // Only index 0 gets the tooltip modifier, so an empty calendar list shows no calendar
            // tooltip at all, and after a reorder it moves to whichever calendar is now first.
            if (index == 0) {
                it.tooltip(
                    isCalendarItemTooltipVisible,
                    content = stringResource(TooltipType.CALENDAR_ITEM.messageId),
                    onClickOutsideTooltip = onCalendarItemTooltipDismissed,
                )
            } else {
                it
            }
        }

        // Positional arguments match CalendarListItem's order: calendar, modifier, hasBadge,
        // members, callback.
        CalendarListItem(calendar, itemModifier, hasBadge, members, onCalendarSelected)
    }
}

/**
 * A clickable row with a dashed-border plus icon and a one-line label that calls onClick.
 */
@Composable
fun AddNewCalendar(
    onClick: () -> Unit = {},
) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // isSystemInDarkTheme reads the device setting, not the ThemeVariant passed to AppTheme;
        // the one tint colors both the icon and the label.
        val tint = if (isSystemInDarkTheme()) {
            TimeTreeTheme.colors.iconTintPrimary
        } else {
            TimeTreeTheme.colors.textSecondary
        }

        // Uses the same dimensions and 12 dp corner as the calendar cover images, so the icon
        // lines up with the rows above; ContentScale.None draws the drawable at its own size
        // inside that box.
        Image(
            imageDrawerFromResource(ResourcesR.drawable.ic_add),
            Modifier
                .size(
                    dimensionResource(ResourcesR.dimen.global_calendar_image_width),
                    dimensionResource(ResourcesR.dimen.global_calendar_image_height),
                )
                .clip(RoundedCornerShape(12.dp))
                .dashedBorder(
                    TimeTreeTheme.colors.iconTintSub.copy(alpha = 0.47f),
                    RoundedCornerShape(12.dp),
                    1.5.dp,
                    4.dp,
                    3.dp,
                ),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(tint),
        )

        // weight(1f) gives the label all width left after the icon, and it is cut to one line with
        // an ellipsis.
        Text(
            text = stringResource(StringsR.string.global_menu_create_calendar),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 16.dp),
            color = tint,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = with(TextEmphasis) { TimeTreeTheme.typography.caption.asSecondary() },
        )
    }
}

@Preview
@Composable
fun CalendarItemPreview() {
    AppTheme(themeVariant = ThemeVariant.Normal) {
    }
}

/**
 * The header row of the calendar section with a title and a sort button that calls
 * onSortCalendarsClick.
 */
@Composable
fun CalendarListHeader(
    modifier: Modifier = Modifier,
    onSortCalendarsClick: () -> Unit = {},
) {
    // background is applied before padding, so the opaque color covers the padding too, which the
    // pinned header needs.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(TimeTreeTheme.colors.background)
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(StringsR.string.global_menu_calendar_list_header),
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            fontWeight = FontWeight.Bold,
            style = with(TextEmphasis) { TimeTreeTheme.typography.caption.asSecondary() },
        )

        // requiredHeight forces 32 dp even when the incoming constraints ask for a different
        // height.
        TextButton(
            onClick = onSortCalendarsClick,
            modifier = Modifier
                .width(48.dp)
                .requiredHeight(32.dp),
        ) {
        }
    }
}

/**
 * One calendar row: cover thumbnail with an optional badge dot, then the calendar name above a row
 * of member icons; a tap calls onCalendarSelected with this calendar.
 */
@Composable
fun CalendarListItem(
    calendar: CalendarDomainModel,
    modifier: Modifier = Modifier,
    hasBadge: Boolean = false,
    members: List<CalendarUserDomainModel> = emptyList(),
    onCalendarSelected: (CalendarDomainModel) -> Unit = {},
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .clickable { onCalendarSelected(calendar) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Box(modifier = Modifier.wrapContentSize()) {
            Image(
                imageDrawerFromUrl(
                    calendar.coverImageUri?.getThumbnailUrl(),
                    ResourcesR.drawable.ic_image_loading,
                    ResourcesR.drawable.no_calendar_image_list_item,
                    scale = Scale.FILL,
                ),
                Modifier
                    .size(
                        dimensionResource(ResourcesR.dimen.global_calendar_image_width),
                        dimensionResource(ResourcesR.dimen.global_calendar_image_height),
                    )
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )

            // Offset 4 dp right and 4 dp up, the 16 dp circle overlaps the image's top-right
            // corner. The gradient radius is half the smaller side, 8 dp, so the repeated 0.5 stop
            // makes a hard edge at 4 dp: an 8 dp dot inside a 4 dp ring. zIndex keeps it drawn
            // above the image.
            if (hasBadge) {
                // Badge dot: error color in the center, background color as a ring
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(4.dp, (-4).dp)
                        .size(16.dp)
                        .clip(CircleShape)
                        .zIndex(1f)
                        .background(
                            brush = Brush.radialGradient(
                                0f to TimeTreeTheme.colors.error,
                                0.5f to TimeTreeTheme.colors.error,
                                0.5f to TimeTreeTheme.colors.background,
                                1f to TimeTreeTheme.colors.background,
                            ),
                            shape = CircleShape,
                        ),
                )
            }
        }

        // Fills the row's intrinsic height, so TopStart and BottomStart place the name and the
        // icons at the two ends of the image's height.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = 16.dp),
        ) {
            // displayName takes a Context, so it is read from the composition here.
            val context = LocalContext.current

            Text(
                text = calendar.displayName(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 4.dp)
                    .align(Alignment.TopStart),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = with(TextEmphasis) { TimeTreeTheme.typography.body2.asPrimary() },
            )

            // Each member maps to icon data on every recomposition; an empty member list gives an
            // empty row.
            AttendeeProfileIconsRow(
                members.map { it.profileIconData() },
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 2.dp)
                    .align(Alignment.BottomStart),
                attendeeIconImageSize = 14.dp,
                attendeeIconImageOffset = 4.dp,
            )
        }
    }
}

@Preview
@Composable
fun CalendarListPreview() {
    AppTheme {
    }
}

@Preview
@Composable
fun GlobalMenuPreview() {
    AppTheme {
    }
}

/**
 * The opt-in covers LocalMinimumInteractiveComponentEnforcement.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrivateCalendarBanner(
    onCloseClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // A Box, not a Row, so the close button can overlay the top-right corner; the whole banner is
    // clickable and calls onClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            Image(
                imageDrawerFromResource(ResourcesR.drawable.purpose_type_private_diversity),
                Modifier
                    .size(
                        dimensionResource(ResourcesR.dimen.global_calendar_image_width),
                        dimensionResource(ResourcesR.dimen.global_calendar_image_height),
                    )
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop,
            )

            // fillMaxHeight inside the IntrinsicSize.Min row makes the text column match the image
            // height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = 16.dp),
            ) {
                Text(
                    text = stringResource(StringsR.string.private_calendar_promote_creation_banner_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = with(TextEmphasis) { TimeTreeTheme.typography.body2.asPrimary() },
                )

                // The description may take up to three lines before it is ellipsized, unlike the
                // one-line title.
                Text(
                    text = stringResource(StringsR.string.private_calendar_promote_creation_banner_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = with(TextEmphasis) { TimeTreeTheme.typography.caption.asSecondary() },
                )
            }
        }

        // Switching off minimum touch-target enforcement keeps the close button from growing to
        // the minimum interactive size in the banner's corner.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
