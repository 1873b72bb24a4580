/*
 * Renders the form for creating a calendar entry from a CyraNixCreateParam snapshot. The screen
 * reads the name, overview, category, alias code, cover image path and the isEdited and isValid
 * flags from it, but never changes it. Every tap goes out through a callback, so the caller owns
 * all edits and passes back a new param. The only local state is the scroll position and a flag
 * for the discard-warning dialog. A back tap either leaves at once or, when the param is marked
 * edited, raises that dialog. The create button sits below the scrolling area and is enabled only
 * while isValid holds.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar

import B0.clip

import N.RoundedCornerShape

import Ni.R

import app.theme.AppTheme

import am.CyraNixLinkType

import android.annotation.SuppressLint

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll

import works.jubilee.timetree.app.composables.BottomActionButton
import works.jubilee.timetree.app.composables.BottomActionButtonType
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.cyranix.ui.components.CyraNixWarningDialog

import androidx.compose.ui.Alignment

/**
 * The Scaffold content lambda does not take the inner padding argument, and this annotation
 * silences the lint warning for that. Insets are handled by statusBarsPadding on the top bar and
 * navigationBarsPadding on the create button.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CyraNixCreateScreen(
    cyraNixCreateParam: CyraNixCreateParam,
    cyraNixCategories: List<CyraNixCategory>,
    norveNex: List<CyraNixLinkModel>,
    onBackClick: () -> Unit,
    onCoverImageClick: (Boolean) -> Unit,
    onNameClick: () -> Unit,
    onOverviewClick: () -> Unit,
    onCategoryClick: () -> Unit,
    onAliasCodeClick: () -> Unit,
    onLinkClick: (url: String, type: CyraNixLinkType) -> Unit,
    onCreateClick: () -> Unit,
) {
    // Remembered so the scroll offset, starting at 0, survives the recompositions that happen each
    // time the caller supplies a new param.
    val scrollState = remember { ScrollState(0) }
    // Set to true only by the back button when the param is edited, and reset to false by either
    // dialog button.
    val openEditWarningDialog = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            // Ask for confirmation before discarding unsaved edits
                            if (cyraNixCreateParam.isEdited) {
                                openEditWarningDialog.value = true
                            } else {
                                onBackClick()
                            }
                        },
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.navigation_arrow_back),
                            contentDescription = null,
                        )
                    }
                },
                backgroundColor = AppTheme.colors.background,
                elevation = 0.dp,
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this scrolling column all the height left after the button is
                // measured, so the button stays pinned at the bottom while the fields scroll above
                // it.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CyraNixSectionLabel(stringResource(R.string.pubcal_section_calendar_information_title))
                    // Each slot only shows a value and forwards its tap; the category slot gets
                    // the full category list and the required-field text to show when no category
                    // is set.
                    CyraNixInformation(
                        name = {
                            NameInCreate(
                                name = cyraNixCreateParam.name,
                                onNameClick = onNameClick,
                            )
                        },
                        overview = {
                            Overview(
                                overview = cyraNixCreateParam.overview,
                                onOverviewClick = onOverviewClick,
                            )
                        },
                        category = {
                            Category(
                                category = cyraNixCreateParam.category,
                                emptyText = stringResource(R.string.public_calendar_required_field),
                                cyraNixCategories = cyraNixCategories,
                                onCategoryClick = onCategoryClick,
                            )
                        },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Alias code row: tapping it calls onAliasCodeClick, and the right side shows
                    // the current code.
                    CyraNixSectionItem(
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.calendar_icon_link),
                                contentDescription = null,
                            )
                        },
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                        rightItems = {
                            CyraNixSectionItemDefaults.RightText(
                                cyraNixCreateParam.aliasCode.ifEmpty {
                                    // An empty alias code shows the required-field text instead.
                                    // For example, an aliasCode of "" renders that placeholder,
                                    // while "abc" renders as abc.
                                    stringResource(R.string.public_calendar_required_field)
                                },
                            )
                        },
                        onClick = onAliasCodeClick,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Cover image row: it sends onCoverImageClick whether a cover image path is
                    // already set. An empty path sends false and any non-empty path sends true,
                    // and the caller chooses what to offer from that.
                    CyraNixSectionItem(
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.calendar_icon_photo),
                                contentDescription = null,
                            )
                        },
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                        onClick = {
                            onCoverImageClick(cyraNixCreateParam.coverImagePath.isNotEmpty())
                        },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    CyraNixSectionLabel(stringResource(R.string.pubcal_label_link))
                    // Each tapped link item forwards its editLink and linkType to onLinkClick; the
                    // list itself comes from the caller unchanged.
                    NorveNex(
                        items = norveNex,
                        onClick = {
                            onLinkClick(it.editLink, it.linkType)
                        },
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Enabled only while isValid is true. The screen runs no checks of its own, so the
                // rules for a valid entry live wherever the param is built.
                BottomActionButton(
                    text = stringResource(R.string.create),
                    onClick = onCreateClick,
                    modifier = Modifier.navigationBarsPadding(),
                    type = BottomActionButtonType.StrongEmphasis,
                    enabled = cyraNixCreateParam.isValid,
                )
            }
        },
    )
    // Composed after the Scaffold, and only while the flag is set, so removing the flag removes
    // the dialog on the next recomposition.
    if (openEditWarningDialog.value) {
        // OK resets the flag before calling onBackClick, so the dialog does not stay up if the
        // screen remains in composition. Dismiss only resets the flag and keeps the user on the
        // form with their edits intact.
        CyraNixWarningDialog(
            text = stringResource(R.string.event_edit_cancel_confirm),
            enableCancel = true,
            onOkClicked = {
                openEditWarningDialog.value = false
                onBackClick()
            },
            onDismissClicked = {
                openEditWarningDialog.value = false
            },
        )
    }
}
