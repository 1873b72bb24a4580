/*
 * Builds a stateless Compose settings screen for one cyraNix calendar. It draws the given model,
 * category list and link list, and reports every tap through the callback parameters, so the
 * caller owns all state changes and navigation. A Scaffold holds a flat top bar with a back
 * button. Below it, a scrollable column shows these sections in order: information, cover, links
 * and other. Each section is separated by 16dp spacers.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources4.StringResources

import app.theme.AppTheme

import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType

/**
 * The suppression silences the lint check for the Scaffold content lambda, which ignores the
 * PaddingValues it is given. The column sets its own padding instead.
 */
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun CyraNixSettingScreen(
    cyraNix: CyraNixDomainModel,
    cyraNixCategories: List<CyraNixCategory>,
    norveNex: List<CyraNixLinkModel>,
    onBackClick: () -> Unit,
    onCoverImageClick: (isEditSelected: Boolean) -> Unit,
    onNameClick: () -> Unit,
    onOverviewClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onLinkClick: (url: String, linkType: OfficialCalendarLinkType) -> Unit,
    onLeaveClick: () -> Unit,
) {
    // remember keeps the same ScrollState across recompositions, so the scroll offset, which
    // starts at 0, survives redraws when the model or lists change.
    val scrollState = remember { ScrollState(0) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { TitleLambda() },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
                backgroundColor = AppTheme.colors.background,
                elevation = 0.dp,
            )
        },
    ) {
        // verticalScroll comes before padding, so the padding sits inside the scrolled content.
        // The 16dp bottom gap scrolls into view after the last item instead of clipping it. No top
        // padding is set here.
        Column(
            modifier =
                Modifier
                    .verticalScroll(scrollState)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CyraNixSectionLabel(
                label = stringResource(StringResources.pubcal_section_calendar_information_title),
            )

            // Each slot gets a receiver as it and calls one row function on it, pairing a model
            // field with its click callback. The links slot actually renders the category row,
            // given the localized unspecified text and the full category list.
            CyraNixInformation(
                name = { it.NameInSetting(cyraNix.name, onNameClick) },
                overview = { it.Overview(cyraNix.overview, onOverviewClick) },
                links = {
                    it.Category(
                        cyraNix.category,
                        stringResource(StringResources.unspecified),
                        cyraNixCategories,
                        onCategoryClick,
                    )
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            CyraNixCoverSection(
                coverUrl = cyraNix.coverUrl,
                // The flag tells whether a cover is set, so the picker offers delete only then.
                onClick = { onCoverImageClick(it) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            CyraNixSectionLabel(label = stringResource(StringResources.pubcal_label_link))
            // Each tapped item is reduced to its editLink and linkType, so onLinkClick receives
            // the edit URL for that link.
            NorveNex(
                norveNex = norveNex,
                onClick = { onLinkClick(it.editLink, it.linkType) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            CyraNixSectionLabel(label = stringResource(StringResources.pubcal_section_other_title))
            // This row uses the delete description text as its label, but its tap goes to
            // onLeaveClick.
            CyraNixWarning(
                label = stringResource(StringResources.public_calendar_management_delete_description),
                onClick = onLeaveClick,
            )

            // This spacer adds to the column's 16dp bottom padding, so the last section ends 32dp
            // above the scroll end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
