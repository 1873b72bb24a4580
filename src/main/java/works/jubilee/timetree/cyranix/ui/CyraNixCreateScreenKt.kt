/*
 * Shows a scrollable form for creating an entry, built entirely from one CyraNixCreateParam plus a
 * category list and a link list, with a create button pinned below the scrolling area. The screen
 * keeps no copy of the form values: each row reads from the param and only reports taps through
 * its callback, so the caller must update the param and recompose for any change to appear. The
 * only local state is the scroll position and a flag for the discard-edits warning dialog. The
 * close icon checks isEdited and either leaves at once or opens that dialog, and the create button
 * follows isValid.
 */
package works.jubilee.timetree.cyranix.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.LocalAppColors
import works.jubilee.timetree.cyranix.model.OfficialCalendarLinkType as LinkType
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.domain.cyranix.model.CyraNixCategory
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.cyranix.ui.components.CyraNixWarningDialog

/**
 * The Scaffold content lambda below never uses the PaddingValues it is given, so this lint warning
 * is suppressed.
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
    onLinkClick: (editLink: String, linkType: LinkType) -> Unit,
    onCreateClick: () -> Unit,
) {
    // The scroll position is kept by remember, so it survives recomposition but not the loss of
    // this composition, for example a configuration change.
    val scrollState = remember { ScrollState(0) }
    // Starts false. Only the close icon sets it to true, and both dialog buttons set it back to
    // false.
    val openEditWarningDialog = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = {
                    IconButton(
                        onClick = {
                            // Ask for confirmation before leaving with unsaved edits
                            if (cyraNixCreateParam.isEdited) {
                                // Nothing navigates here: changing this state recomposes the
                                // screen, and the block after the Scaffold then shows the dialog.
                                openEditWarningDialog.value = true
                            } else {
                                onBackClick()
                            }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = LocalAppColors.current.materialColors.background,
                elevation = 0.dp
            )
        },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives this column all the height the button does not take, so only
                // the fields scroll and the button stays at the bottom. Because padding comes
                // after verticalScroll, the 16dp insets belong to the scrolled content.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .weight(1f)
                ) {
                    CyraNixSectionLabel(
                        label = stringResource(id = StringResources.pubcal_section_calendar_information_title)
                    )
                    // Each field is supplied as a slot composable. Each one reads its current
                    // value from cyraNixCreateParam and reports taps through its own
                    // callback.
                    CyraNixInformation(
                        name = {
                            it.NameInCreate(
                                name = cyraNixCreateParam.name,
                                onClick = onNameClick
                            )
                        },
                        overview = {
                            it.Overview(
                                overview = cyraNixCreateParam.overview,
                                onClick = onOverviewClick
                            )
                        },
                        links = {
                            it.Category(
                                categoryId = cyraNixCreateParam.category,
                                defaultText = stringResource(id = StringResources.public_calendar_required_field),
                                categories = cyraNixCategories,
                                onClick = onCategoryClick
                            )
                        }
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // This row is clipped to 12dp rounded corners. Tapping it only calls
                    // onAliasCodeClick, and the code text itself is shown read-only in the
                    // trailing slot.
                    CyraNixSectionItem(
                        label = {
                            Text(
                                text = stringResource(id = StringResources.public_calendar_id),
                                color = LocalAppColors.current.materialColors.primary
                            )
                        },
                        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
                        trailing = {
                            val text = if (cyraNixCreateParam.aliasCode.isEmpty()) {
                                // The check is only isEmpty, so an alias of "" shows the
                                // required-field placeholder while a blank string such as " " is
                                // shown as it is. The preview's "norrotia" takes the else branch.
                                stringResource(id = StringResources.public_calendar_required_field)
                            } else {
                                cyraNixCreateParam.aliasCode
                            }
                            CyraNixSectionItemDefaults.RightText(text = text)
                        },
                        onClick = onAliasCodeClick
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The cover section gets the raw coverImagePath. Any Boolean passed to
                    // onCoverImageClick is chosen inside CyraNixCoverSection and is forwarded
                    // unchanged.
                    CyraNixCoverSection(
                        coverUrl = cyraNixCreateParam.coverImagePath,
                        onClick = onCoverImageClick
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The link section label is shown whether or not norveNex is empty.
                    CyraNixSectionLabel(
                        label = stringResource(id = StringResources.pubcal_label_link)
                    )
                    // The links shown here come from norveNex, not from
                    // cyraNixCreateParam.editLinks, which this screen never reads. A tap
                    // forwards that link's editLink and linkType.
                    NorveNex(
                        norveNex = norveNex,
                        onClick = {
                            onLinkClick(it.editLink, it.linkType)
                        }
                    )
                    // Together with the column's 16dp bottom padding, this leaves a 32dp gap
                    // between the last link and the end of the scrolled content.
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // The Button stays disabled until cyraNixCreateParam.isValid() holds, and
                // then uses the disabled colours below. requiredHeightIn forces a height of at
                // least 60dp even if the parent offers less.
                Button(
                    onClick = onCreateClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .requiredHeightIn(min = 60.dp),
                    shape = RectangleShape,
                    elevation = null,
                    contentPadding = PaddingValues(
                        vertical = 8.dp,
                        horizontal = 16.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = LocalAppColors.current.materialColors.primary,
                        contentColor = LocalAppColors.current.textPrimaryInverse,
                        disabledBackgroundColor = LocalAppColors.current.border,
                        disabledContentColor = LocalAppColors.current.disabled
                    ),
                    enabled = cyraNixCreateParam.isValid,
                    content = {
                        Text(
                            text = stringResource(id = StringResources.create)
                        )
                    }
                )
            }
        }
    )
    // The dialog is composed after and outside the Scaffold, and only while the flag is true.
    if (openEditWarningDialog.value) {
        val message = stringResource(id = StringResources.event_edit_cancel_confirm)
        // Confirm clears the flag before calling onBackClick, so the dialog is gone even if the
        // caller does not leave this screen. Cancel only clears the flag and keeps the user on the
        // form.
        CyraNixWarningDialog(
            message = message,
            onConfirm = {
                openEditWarningDialog.value = false
                onBackClick()
            },
            onCancel = {
                openEditWarningDialog.value = false
            }
        )
    }
}

/**
 * Preview data: the links shown are the param's own (linkModelsOf). The preview category
 * "education" matches the id of the single category given.
 */
@Preview
@Composable
private fun Preview() {
    // The preview renders inside AppTheme so that LocalAppColors, which every colour on the screen
    // reads, has a value.
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Variant,
    ) {
        // coverImagePath and overview are empty and aliasCode is set. The cover section therefore
        // gets an empty path and the alias row shows the code, not the placeholder. Whether the
        // button is enabled and whether the close icon opens the dialog depend on how the param
        // computes isValid and isEdited from these values.
        val param = CyraNixCreateParam(
            coverImagePath = "",
            name = "公式カレンダー",
            category = "education",
            overview = "",
            aliasCode = "norrotia",
            twitter = "https://twitter.com/cyranix",
            facebook = "https://facebook.com/cyranix",
            web = "https://cyranix.example/",
        )
        // All callbacks are no-ops, so taps in the preview do nothing. norveNex is derived from
        // the same param, so the links it shows follow the twitter, facebook and web fields given
        // above.
        CyraNixCreateScreen(
            cyraNixCreateParam = param,
            cyraNixCategories = listOf(
                CyraNixCategory(
                    id = "education",
                    name = "教育"
                )
            ),
            norveNex = param.linkModelsOf(),
            onBackClick = {},
            onCoverImageClick = {},
            onNameClick = {},
            onOverviewClick = {},
            onCategoryClick = {},
            onAliasCodeClick = {},
            onLinkClick = { _, _ -> },
            onCreateClick = {},
        )
    }
}
