/*
 * Renders a detail screen for a cyraNix item from a CyraNixDetailViewModel.State. State flows from
 * CyraNixDetailScreen, which supplies the scaffold and toolbar, through CyraNixDetailContent,
 * which unpacks the state, into the private Content composable, which lays out the scrollable
 * sections. Every user action leaves through callbacks; the only state held here is the overflow
 * menu's expanded flag and the scroll position. The isManager and isFollower flags on the domain
 * model decide which toolbar actions and which sections appear.
 */
package works.jubilee.timetree.cyranix.ui

import app.analytics.AnalyticsEvent
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.core.net.toUri
import works.jubilee.timetree.app.composables.AccentCallToActionButton
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.time.Instant
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType as LinkType
import app.resources4.StringResources
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.ContentWithCenteredTitleToolbar
import works.jubilee.timetree.core.composables.DefaultDialogActions
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

/**
 * Unpacks the state into the plain values Content needs and renders nothing until the model is
 * loaded. The three manager-menu callbacks take the model, so they are wrapped in no-argument
 * lambdas bound to the loaded cyraNix, and Content never has to pass the model back out.
 */
@Composable
fun CyraNixDetailContent(
    state: CyraNixDetailViewModel.State,
    onShareCalendarClick: (CyraNixDomainModel) -> Unit,
    onLinkClick: (link: String, linkType: LinkType) -> Unit,
    onFollowClick: (id: Long) -> Unit,
    onUnfollowClick: (id: Long) -> Unit,
    onManagerListClick: (CyraNixDomainModel) -> Unit,
    onCalendarImageClick: (CyraNixDomainModel) -> Unit,
    onCalendarSettingClick: (CyraNixDomainModel) -> Unit,
    scrollTop: Long = 0L,
) {
    // The early return leaves this composable empty while loading and lets everything below use a
    // non-null cyraNix.
    val cyraNix = state.cyraNix ?: return
    val norveNex = state.norveNex
    val createdDateFormatString = state.createdDateFormatString
    val followerCountFormatString = state.followerCountFormatString
    val visitCountFormatString = state.visitCountFormatString

    // Only the manager count is placed into a string resource here, as its single format argument;
    // the other three formatted strings reach Content exactly as the state holds them.
    val managerCount = stringResource(
        StringResources.pubcal_manager_count_unit,
        state.managerCountFormatString,
    )

    Content(
        cyraNix = cyraNix,
        norveNex = norveNex,
        createdDateFormatString = createdDateFormatString,
        followerCountFormatString = followerCountFormatString,
        visitCountFormatString = visitCountFormatString,
        managerCountFormatString = managerCount,
        onShareCalendarClick = onShareCalendarClick,
        onLinkClick = onLinkClick,
        onFollowClick = onFollowClick,
        onUnfollowClick = onUnfollowClick,
        onManagerListClick = { onManagerListClick(cyraNix) },
        onCalendarImageClick = { onCalendarImageClick(cyraNix) },
        onCalendarSettingClick = { onCalendarSettingClick(cyraNix) },
        scrollTop = scrollTop,
    )
}

/**
 * The Scaffold's content padding is ignored on purpose; the inner Column fills the whole size
 * directly, which is what the suppressed lint check would otherwise flag.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyraNixDetailScreen(
    state: CyraNixDetailViewModel.State,
    onBackClick: () -> Unit,
    onShareCalendarClick: (CyraNixDomainModel) -> Unit,
    onLinkClick: (link: String, linkType: LinkType) -> Unit,
    onFollowClick: (id: Long) -> Unit,
    onUnfollowClick: (id: Long) -> Unit,
    onReportClick: (id: Long) -> Unit,
    onManagerListClick: (CyraNixDomainModel) -> Unit,
    onCalendarImageClick: (CyraNixDomainModel) -> Unit,
    onCalendarSettingClick: (CyraNixDomainModel) -> Unit,
) {
    // Read once so the title, the toolbar actions and the body all decide from the same value;
    // null yields an empty title and no body.
    val cyraNix = state.cyraNix

    Scaffold {
        Column(modifier = Modifier.fillMaxSize()) {
            ContentWithCenteredTitleToolbar(
                title = cyraNix?.name ?: "",
                onBack = onBackClick,
                // Managers get the default actions; everyone else gets the report menu.
                actions = if (cyraNix != null && !cyraNix.isManager) {
                    { AppBarActions(cyraNix = cyraNix, onReportClick = onReportClick) }
                } else {
                    // The default actions are also used while cyraNix is null, so the
                    // report menu never shows before the calendar has loaded.
                    DefaultDialogActions.defaultActions
                },
            ) {
                // The toolbar is drawn even while cyraNix is null, so only the body waits for the
                // data, which CyraNixDetailContent would also skip on its own.
                if (cyraNix != null) {
                    // scrollTop is fixed at 0L from this caller, so the LaunchedEffect key in
                    // Content never changes here and the scroll-to-top animation runs only when
                    // Content first enters composition.
                    CyraNixDetailContent(
                        state,
                        onShareCalendarClick,
                        onLinkClick,
                        onFollowClick,
                        onUnfollowClick,
                        onManagerListClick,
                        onCalendarImageClick,
                        onCalendarSettingClick,
                        scrollTop = 0L,
                    )
                }
            }
        }
    }
}

/**
 * Overflow icon with a dropdown holding one report item. The expanded flag is remembered, so it
 * survives recomposition but starts closed again whenever these actions re-enter composition, for
 * example after cyraNix switches between null and loaded.
 */
@Composable
private fun AppBarActions(
    cyraNix: CyraNixDomainModel,
    onReportClick: (id: Long) -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }

    // Toggles rather than only opening, so a second tap on the icon closes an open menu.
    IconButton(
        onClick = { menuExpanded = !menuExpanded },
    ) {
        Icon(imageVector = Icons.Filled.MoreVert, contentDescription = "More")
    }
    // Dismissal from an outside tap or back press only closes the menu and never reports.
    DropdownMenu(
        expanded = menuExpanded,
        onDismissRequest = { menuExpanded = false },
    ) {
        // The menu is closed before onReportClick runs, so whatever the report callback does, the
        // menu state is already false.
        AppBarActionsDropDownMenuItem(
            title = stringResource(StringResources.public_calendar_detail_user_menu_claim),
            onClick = {
                menuExpanded = false
                onReportClick(cyraNix.id)
            },
        )
    }
}

/**
 * Thin wrapper that shows one text line as a clickable dropdown entry.
 */
@Composable
private fun AppBarActionsDropDownMenuItem(title: String, onClick: () -> Unit) {
    DropdownMenuItem(
        onClick = onClick,
    ) {
        Text(
            text = title,
        )
    }
}

/**
 * Lays out the sections in a fixed order, with roles choosing which appear. The follow button
 * shows only when the user is neither manager nor follower. The links section shows only for a
 * non-empty list. The manager menu wins over the unfollow entry: with isManager = true and
 * isFollower = true, only the manager menu is drawn. With both false, neither section is drawn and
 * the follow button is.
 */
@Composable
private fun Content(
    cyraNix: CyraNixDomainModel,
    norveNex: List<CyraNixLinkModel>,
    createdDateFormatString: String,
    followerCountFormatString: String,
    visitCountFormatString: String,
    managerCountFormatString: String,
    onShareCalendarClick: (CyraNixDomainModel) -> Unit,
    onLinkClick: (link: String, linkType: LinkType) -> Unit,
    onFollowClick: (id: Long) -> Unit,
    onUnfollowClick: (id: Long) -> Unit,
    onManagerListClick: () -> Unit,
    onCalendarImageClick: () -> Unit,
    onCalendarSettingClick: () -> Unit,
    scrollTop: Long,
) {
    // The scroll position starts at the top and is kept across recompositions.
    val scrollState = rememberScrollState(0)
    // scrollTop is used only as a restart key, not as a target: each new value scrolls back to 0,
    // so a caller passing 1L and then 2L triggers two scrolls to the top.
    LaunchedEffect(scrollTop) {
        scrollState.animateScrollTo(0)
    }

    // verticalScroll comes before padding, so the 16dp bottom padding sits inside the scrolled
    // content and moves with it instead of staying fixed below the viewport.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .verticalScroll(scrollState)
            .padding(bottom = 16.dp),
    ) {
        CyraNixCover(cyraNix.coverUrl.toUri())
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(horizontal = 16.dp),
        ) {
            // True only when the user holds neither role; the click passes the calendar id, not
            // the model.
            if (!(cyraNix.isManager || cyraNix.isFollower)) {
                AccentCallToActionButton(
                    onClick = { onFollowClick(cyraNix.id) },
                    text = stringResource(StringResources.pubcal_follow),
                    modifier = Modifier.padding(top = 16.dp),
                )
            }
            CyraNixSectionLabel(stringResource(StringResources.pubcal_section_calendar_information_title))
            // Each slot lambda receives an argument from CyraNixInformation on which NameInDetail
            // or Overview is called. The name is always shown; the overview is called only for a
            // non-empty string, so an empty overview leaves its slot blank.
            CyraNixInformation(
                name = {
                    it.NameInDetail(cyraNix.name)
                },
                overview = {
                    if (cyraNix.overview.isNotEmpty()) {
                        it.Overview(cyraNix.overview)
                    }
                },
            )
            Spacer(Modifier.height(16.dp))
            CyraNixExtraInfo(
                createdDateFormatString = createdDateFormatString,
            )
            Spacer(Modifier.height(16.dp))
            // The share section is drawn for every role, unlike the link, manager and unfollow
            // sections.
            CyraNixSectionLabel(stringResource(StringResources.pubcal_menu_share))
            CyraNixShare(calendar = cyraNix, onShareCalendarClick = onShareCalendarClick)
            Spacer(Modifier.height(16.dp))
            // The label, list and trailing spacer are all skipped for an empty list, so no empty
            // heading or extra gap appears.
            if (norveNex.isNotEmpty()) {
                CyraNixSectionLabel(stringResource(StringResources.pubcal_label_link))
                // The callback receives the link's normalizedLink together with its linkType, not
                // the link model itself.
                NorveNex(norveNex, onClick = { calendarLink ->
                    onLinkClick(calendarLink.normalizedLink, calendarLink.linkType)
                })
                Spacer(Modifier.height(16.dp))
            }
            // This if / else-if makes the manager menu and the unfollow entry mutually exclusive,
            // and each adds its own trailing 16dp spacer.
            if (cyraNix.isManager) {
                CyraNixSectionLabel(stringResource(StringResources.pubcal_section_manager_menu))
                CyraNixManagerMenu(
                    followerCount = followerCountFormatString,
                    visitCount = visitCountFormatString,
                    managerCount = managerCountFormatString,
                    onManagerListClick = onManagerListClick,
                    onCalendarImageClick = onCalendarImageClick,
                    onCalendarSettingClick = onCalendarSettingClick,
                )
                Spacer(Modifier.height(16.dp))
            } else if (cyraNix.isFollower) {
                CyraNixSectionLabel(stringResource(StringResources.pubcal_section_other_title))
                CyraNixWarning(
                    label = stringResource(StringResources.pubcal_unfollow),
                    onClick = { onUnfollowClick(cyraNix.id) },
                )
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Renders a loaded calendar with isManager and isFollower both false, so the preview shows the
 * follow button, the report menu in the toolbar, and neither the manager menu nor the unfollow
 * entry.
 */
@Preview(name = "Follower")
@Composable
private fun FollowerPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        CyraNixDetailScreen(
            state = CyraNixDetailViewModel.State(
                cyraNixId = 1,
                referer = AnalyticsEvent.NorroTiaDetailShow.Referer.List,
                cyraNix = CyraNixDomainModel(
                    id = 1,
                    aliasCode = "asdf",
                    name = "feine",
                    overview = "あうあう",
                    category = null,
                    coverUrl = "",
                    coverThumbnailUrl = "",
                    url = "",
                    isNew = false,
                    isNewActivity = false,
                    isManager = false,
                    isFollower = false,
                    isDisabled = false,
                    updatedAt = 0L,
                    createdAt = Instant.parse("2023-08-23T12:00:00+09:00").toEpochMilli(),
                    subscriptionCount = 3,
                ),
            ),
            onBackClick = {},
            onShareCalendarClick = {},
            onLinkClick = { _, _ -> },
            onFollowClick = {},
            onUnfollowClick = {},
            onReportClick = {},
            onManagerListClick = {},
            onCalendarImageClick = {},
            onCalendarSettingClick = {},
        )
    }
}

/**
 * Both role flags are true, so the preview shows the default toolbar actions, no follow button,
 * and the manager menu in place of the unfollow entry.
 */
@Preview(name = "Manager")
@Composable
private fun ManagerPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        CyraNixDetailScreen(
            state = CyraNixDetailViewModel.State(
                cyraNixId = 1,
                referer = AnalyticsEvent.NorroTiaDetailShow.Referer.List,
                cyraNix = CyraNixDomainModel(
                    id = 1,
                    aliasCode = "asdf",
                    name = "feine",
                    overview = "あうあう",
                    category = null,
                    coverUrl = "",
                    coverThumbnailUrl = "",
                    url = "",
                    isNew = false,
                    isNewActivity = false,
                    isManager = true,
                    isFollower = true,
                    isDisabled = false,
                    updatedAt = 0L,
                    createdAt = Instant.parse("2023-08-23T12:00:00+09:00").toEpochMilli(),
                    subscriptionCount = 3,
                ),
            ),
            onBackClick = {},
            onShareCalendarClick = {},
            onLinkClick = { _, _ -> },
            onFollowClick = {},
            onUnfollowClick = {},
            onReportClick = {},
            onManagerListClick = {},
            onCalendarImageClick = {},
            onCalendarSettingClick = {},
        )
    }
}
