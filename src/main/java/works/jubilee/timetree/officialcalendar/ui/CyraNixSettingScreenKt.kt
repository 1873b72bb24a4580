/*
 * Builds a scrollable settings screen for a CyraNix item: a top bar with a back button, then
 * labelled sections for information (name, overview, category), the cover image, links, and a
 * leave warning. All data arrives as parameters, and each tap is passed straight to the matching
 * callback, so the caller owns every change. The only state created here is the scroll position. A
 * private preview renders the screen with placeholder values and no-op callbacks.
 */
package works.jubilee.timetree.officialcalendar.ui

import android.annotation.SuppressLint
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import link.LinkType
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.officialcalendar.R
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel

/**
 * The Scaffold content lambda below never reads the inner padding it is given, and this annotation
 * silences the lint check that flags that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyraNixSettingScreen(
    cyraNix: CyraNixDomainModel,
    cyraNixCategories: List<CyraNixCategory>,
    norveNex: List<CyraNixLinkModel>,
    onBackClick: () -> Unit,
    onCoverImageClick: (preUploadedMode: Boolean) -> Unit,
    onNameClick: () -> Unit,
    onOverviewClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onLinkClick: (link: String, linkType: LinkType) -> Unit,
    onLeaveClick: () -> Unit
) {
    // Plain remember keeps the scroll offset across recompositions, starting at the top (0), but
    // does not save it across configuration changes.
    val scrollState = remember { ScrollState(0) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back_24),
                            contentDescription = "Back Navigation",
                        )
                    }
                },
                backgroundColor = LocalAppColors.current.materialColors.background,
                elevation = 0.dp,
            )
        },
    ) {
        // Top padding is 0, so the first section label sits directly under the top bar, while the
        // sides and bottom keep a 16dp inset.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(top = 0.dp, start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CyraNixSectionLabel(title = stringResource(id = StringResources.pubcal_section_calendar_information_title))

            // Each area is passed as a slot lambda, so CyraNixInformation decides where to place
            // them. The category slot also receives the localized "unspecified" text and the full
            // category list, because cyraNix.category may be null, as in the preview.
            CyraNixInformation(
                nameInSettingArea = { NameInSetting(cyraNix.name, onNameClick) },
                overviewArea = { Overview(cyraNix.overview, onOverviewClick) },
                categoryArea = {
                    Category(
                        cyraNix.category,
                        unspecifiedStatus = stringResource(id = StringResources.unspecified),
                        cyraNixCategories, onCategoryClick
                    )
                }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The lambda forwards the Boolean from the cover section unchanged as preUploadedMode.
            CyraNixCoverSection(
                coverUrl = cyraNix.coverUrl,
                onCoverImageClick = { onCoverImageClick(it) },
            )

            Spacer(modifier = Modifier.height(16.dp))

            CyraNixSectionLabel(
                title = stringResource(id = StringResources.pubcal_label_link)
            )

            // Each link model tapped is reduced to its editLink and linkType before reaching
            // onLinkClick, so the caller never receives the model itself.
            NorveNex(
                norveNex = norveNex,
                onClick = { onLinkClick(it.editLink, it.linkType) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            CyraNixSectionLabel(title = stringResource(id = StringResources.pubcal_section_other_title))
            // The description text comes from the calendar-delete resource, while the tap is
            // reported through onLeaveClick.
            CyraNixWarning(
                description = stringResource(id = StringResources.public_calendar_management_delete_description),
                onLeaveClick = onLeaveClick,
            )

            // This spacer adds to the Column's 16dp bottom padding, leaving 32dp below the last
            // section when the list is scrolled to the end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
private fun Preview() {
    // Category is null and both lists are empty, so the preview shows the unspecified category and
    // no links.
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        CyraNixSettingScreen(
            cyraNix = CyraNixDomainModel(
                id = "id",
                name = "name",
                overview = "overview",
                coverUrl = "coverUrl",
                category = null,
            ),
            cyraNixCategories = emptyList(),
            norveNex = listOf(),
            onBackClick = { },
            onCoverImageClick = { },
            onNameClick = { },
            onOverviewClick = { },
            onCategoryClick = { },
            onLinkClick = { _, _ -> },
            onLeaveClick = { }
        )
    }
}
