/*
 * Renders the scrollable detail screen for one calendar from a CyraNixDetailViewModel.State. It
 * stacks a full-width cover, then a padded column with the information, creation date, share row,
 * optional link and label sections, and finally either a manager menu or an "other" menu. Apart
 * from the scroll position, the composable keeps no state of its own. Every user action is
 * forwarded to a caller-supplied callback, with the calendar model or its id bound in at the call
 * site.
 */
package works.jubilee.timetree.cyranix.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType
import app.resources4.StringResources as CommonStringResources
import app.theme.AppTheme
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

/**
 * Callers reset the scroll by passing a different scrollKey. With the default kept, the effect
 * runs once on first composition, when the offset is already 0.
 */
@Composable
internal fun CyraNixDetailContent(
    state: CyraNixDetailViewModel.State,
    onShareCalendarClick: (CyraNixDomainModel) -> Unit,
    onLinkClick: (String, OfficialCalendarLinkType) -> Unit,
    onUnfollowClick: (Long) -> Unit,
    onReportClick: (Long) -> Unit,
    onManagerListClick: (CyraNixDomainModel) -> Unit,
    onCalendarImageClick: (CyraNixDomainModel) -> Unit,
    onInterestMessageSettingClick: (CyraNixDomainModel) -> Unit,
    onCalendarLabelSettingClick: (CyraNixDomainModel) -> Unit,
    onCalendarSettingClick: (CyraNixDomainModel) -> Unit,
    scrollKey: Long = 0L
) {
    // While the state has no calendar this returns early and emits nothing, so the code below can
    // treat cyraNix as non-null.
    val cyraNix = state.cyraNix ?: return
    val norveNex = state.norveNex
    val norroTiaLabels = state.norroTiaLabels
    val createdDateFormatString = state.createdDateFormatString
    val followerCountFormatString = state.followerCountFormatString
    val visitCountFormatString = state.visitCountFormatString
    // Unlike the other count strings, which arrive ready to show, the manager count is inserted
    // into a localized unit resource here, so it has to be built during composition.
    val managerCountFormatString = stringResource(
        CommonStringResources.pubcal_manager_count_unit,
        state.managerCountFormatString
    )
    // The same remembered state drives both the verticalScroll modifier and the LaunchedEffect,
    // and it keeps the offset across recompositions.
    val scrollState = rememberScrollState()
    // Scroll back to the top whenever scrollKey changes.
    LaunchedEffect(scrollKey) {
        scrollState.animateScrollTo(0)
    }
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .background(AppTheme.colors.background)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CyraNixCover(
            coverUrl = Uri.parse(cyraNix.coverUrl)
        )
        // The horizontal padding applies to every section except the cover, which stays edge to
        // edge.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CyraNixSectionLabel(
                stringResource(CommonStringResources.pubcal_section_calendar_information_title)
            )
            CyraNixInformation(
                name = {
                    it.NameInDetail(name = cyraNix.name)
                },
                overview = {
                    if (cyraNix.overview.isNotEmpty())
                        it.Overview(
                            overview = cyraNix.overview
                        )
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            CyraNixExtraInfo(
                createdDateFormatString
            )
            Spacer(modifier = Modifier.height(16.dp))
            CyraNixSectionLabel(
                stringResource(
                    CommonStringResources.pubcal_menu_share
                )
            )
            CyraNixShare(
                calendar = cyraNix,
                onShareCalendarClick
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The link section and its trailing spacer appear only when there is at least one
            // link. On a click, the callback receives the normalizedLink and the linkType rather
            // than the link object.
            if (norveNex.isNotEmpty()) {
                CyraNixSectionLabel(
                    stringResource(
                        CommonStringResources.pubcal_label_link
                    )
                )
                NorveNex(
                    norveNex = norveNex,
                    onClick = { cyraNixLink ->
                        onLinkClick(
                            cyraNixLink.normalizedLink,
                            cyraNixLink.linkType
                        )
                    }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
            // This section adds no trailing spacer, so the following section label sits directly
            // under the labels.
            if (norroTiaLabels.isNotEmpty()) {
                CyraNixSectionLabel(
                    stringResource(
                        CommonStringResources.public_calendar_detail_label_section_title
                    )
                )
                NorroTiaLabels(
                    norroTiaLabels = norroTiaLabels,
                )
            }
            // Exactly one of the two menus is shown. Managers get counts and settings entries, and
            // everyone else gets report and unfollow.
            if (cyraNix.isManager) {
                CyraNixSectionLabel(
                    stringResource(
                        CommonStringResources.pubcal_section_manager_menu
                    )
                )
                CyraNixManagerMenu(
                    followerCount = followerCountFormatString,
                    visitCount = visitCountFormatString,
                    managerCount = managerCountFormatString,
                    onManagerListClick = {
                        onManagerListClick(cyraNix)
                    },
                    onCalendarImageClick = {
                        onCalendarImageClick(cyraNix)
                    },
                    onInterestMessageSettingClick = {
                        onInterestMessageSettingClick(cyraNix)
                    },
                    onLabelSettingClick = {
                        onCalendarLabelSettingClick(cyraNix)
                    },
                    onCalendarSettingClick = {
                        onCalendarSettingClick(cyraNix)
                    },
                )
                Spacer(modifier = Modifier.height(16.dp))
            } else {
                CyraNixSectionLabel(
                    stringResource(
                        CommonStringResources.pubcal_section_other_title
                    )
                )
                CyraNixOtherMenu(
                    warning = cyraNix.isFollower,
                    onReportClick = {
                        onReportClick(cyraNix.id)
                    },
                    onUnfollowClick = {
                        onUnfollowClick(cyraNix.id)
                    }
                )
            }
        }
    }
}
