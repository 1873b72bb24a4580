/*
 * Builds the Compose pieces of a calendar detail screen out of rounded cards and rows. Most public
 * composables emit a full-width Column clipped to 12dp corners on the surface colour, fill it with
 * rows from CyraNixSectionItem, and put a CyraNixDivider between rows. Callers pass ready-made
 * strings and callbacks, and every tap is handed straight back to them. The only state kept here
 * is the tooltip flags in CyraNixVisitCountSectionItem. Slot lambdas receive the
 * CyraNixSectionItemDefaults or CyraNixInformationDefaults object as their argument, through the
 * two import aliases.
 */
package works.jubilee.timetree.cyranix.ui

import works.jubilee.timetree.cyranix.ui.CyraNixSectionItemDefaults as SectionItemScope
import works.jubilee.timetree.cyranix.ui.CyraNixInformationDefaults as InformationScope
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources3.DrawableIds
import app.image.hasTokubaiDomain
import kotlinx.coroutines.launch
import strings.R
import app.resources5.Styles
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.core.composables.TooltipDefaults
import works.jubilee.timetree.core.composables.tooltip
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.compose.imageDrawerFromUrl
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.cyranix.model.CyraNixLinkModel
import works.jubilee.timetree.tortanor.ui.edit.NorroTiaLabel

/**
 * Calls its slots in a fixed top-to-bottom order: name, then overview, then links. Each slot gets
 * the InformationScope object, so the slot bodies decide how each part looks.
 */
@Composable
fun CyraNixInformation(
    name: @Composable (InformationScope) -> Unit,
    overview: @Composable (InformationScope) -> Unit,
    links: (@Composable (InformationScope) -> Unit)? = null,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    name(InformationScope)
    overview(InformationScope)
    // The divider is emitted only together with links, so a card without links ends straight after
    // the overview with no stray divider.
    links?.let {
        CyraNixDivider()
        it(InformationScope)
    }
}

/**
 * Draws a 46dp-high row with a two-line text column on the left and a share button on the right.
 * Only the button is wired to onClick; the title and URL text are not clickable.
 */
@Composable
fun CyraNixCopyUrl(
    calendar: CyraNixDomainModel,
    onClick: () -> Unit,
) {
    ThemedWith(Styles.ThemeOverlay_SectionActionButton) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, end = 6.dp)
                .height(46.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) measures this column after the button has taken its width, so a long URL
            // is cut with an ellipsis instead of pushing the button off the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .background(AppTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(R.string.pubcal_section_calendar_url),
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body2.asPrimary(),
                )
                Text(
                    text = calendar.url,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 4.dp),
                    color = AppTheme.colors.accent,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.overline.asPrimary(),
                )
            }
            // fillMaxHeight inside the 46dp row minus 6dp vertical padding on each side makes the
            // button 34dp tall; widthIn keeps it at least 80dp wide even for a short label.
            FlatButton(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .widthIn(min = 80.dp)
                    .fillMaxHeight(),
                text = stringResource(R.string.pubcal_menu_share),
                fontSize = 12.sp,
                fontWeight = FontWeight.W700,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.textPrimary,
                ),
                contentPadding = PaddingValues(bottom = 2.dp),
                onClick = onClick,
            )
        }
    }
}

/**
 * Wraps CyraNixCopyUrl in a card and hands the same calendar model back through
 * onShareCalendarClick, so the caller does not need to capture it.
 */
@Composable
fun CyraNixShare(
    calendar: CyraNixDomainModel,
    onShareCalendarClick: (CyraNixDomainModel) -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    CyraNixCopyUrl(
        calendar = calendar,
        onClick = {
            onShareCalendarClick(calendar)
        },
    )
}

/**
 * Unlike the card builders, this row clips its own 12dp corners because it is not placed inside a
 * card Column.
 */
@Composable
fun CyraNixCoverSection(
    coverUrl: String,
    onClick: (hasCoverUrl: Boolean) -> Unit,
) {
    CyraNixSectionItem(
        label = {
            SectionItemScope.Label(
                text = stringResource(R.string.pubcal_section_cover_image),
            )
        },
        modifier = Modifier.clip(RoundedCornerShape(12.dp)),
        trailing = {
            SectionItemScope.RightImage(coverUrl)
        },
        onClick = { onClick(coverUrl.isNotEmpty()) },
    )
}

/**
 * Shows the cover full width at a 4:3 ratio, so a 360dp-wide screen gives a 270dp-tall image. The
 * caller's modifier is applied first and fillMaxWidth is added to it.
 */
@Composable
fun CyraNixCover(
    coverUrl: Uri,
    modifier: Modifier = Modifier,
) {
    val backgroundModifier = modifier.fillMaxWidth()
        .let {
            // When hasTokubaiDomain() is true, the box gets a white background and the image uses
            // Fit, so the whole image shows with white bars around it. Otherwise the image uses
            // Crop and fills the 4:3 frame, cutting off the edges.
            if (coverUrl.hasTokubaiDomain()) it.background(
                color = Color.White,
            ) else it
        }
    Box(modifier = backgroundModifier) {
        Image(
            imageDrawerFromUrl(coverUrl),
            Modifier
                .fillMaxWidth()
                .aspectRatio(4 / 3f),
            contentScale = if (coverUrl.hasTokubaiDomain()) {
                ContentScale.Fit
            } else ContentScale.Crop,
        )
    }
}

/**
 * Emits one clickable row per link, with label and icon taken from the link's linkType resources
 * and displayText at the end. An empty list gives an empty card with no rows and no dividers.
 */
@Composable
fun NorveNex(
    norveNex: List<CyraNixLinkModel>,
    onClick: (CyraNixLinkModel) -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    norveNex.forEachIndexed { index, link ->
        CyraNixSectionItem(
            label = {
                SectionItemScope.Label(
                    text = stringResource(link.linkType.labelResourceId)
                )
            },
            icon = {
                SectionItemScope.LinkIcon(icon = link.linkType.iconResourceId)
            },
            trailing = {
                SectionItemScope.RightText(text = link.displayText)
            },
            onClick = { onClick(link) },
        )
        // Add a divider between links except for the last one
        if (index < norveNex.size - 1) {
            // With three links, dividers follow indices 0 and 1, which gives two dividers and none
            // below the last row.
            CyraNixDivider()
        }
    }
}

/**
 * Has no onClick, so the row is not clickable and the default action puts a 6dp spacer where a
 * chevron would be.
 */
@Composable
fun CyraNixFollowerCountSectionItem(
    followerCount: String,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_follower_count),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = works.jubilee.timetree.R.drawable.ic_follower)
    },
    trailing = {
        SectionItemScope.RightText(text = followerCount)
    },
)

/**
 * Rows here have a colour icon and text only, no trailing content and no click, so each one ends
 * with the 6dp spacer.
 */
@Composable
fun NorroTiaLabels(
    norroTiaLabels: List<NorroTiaLabel>,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // Each NorroTiaLabel supplies both the text and the colour for its row.
    norroTiaLabels.forEachIndexed { index, label ->
        CyraNixSectionItem(
            label = {
                SectionItemScope.Label(text = label.label)
            },
            icon = {
                SectionItemScope.LabelColorIcon(color = label.color)
            },
        )
        // Add a divider between labels except for the last one
        if (index < norroTiaLabels.size - 1) {
            CyraNixDivider()
        }
    }
}

/**
 * Lays out one row as: 6dp spacer, optional icon plus 8dp, label, 8dp, a weighted end-aligned
 * column holding trailing, then action. The row is at least 44dp high. Because the trailing column
 * always takes the remaining width, the action stays at the right edge even when trailing is null.
 */
@Composable
fun CyraNixSectionItem(
    label: @Composable (SectionItemScope) -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable (SectionItemScope) -> Unit)? = null,
    trailing: (@Composable (SectionItemScope) -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    action: @Composable (SectionItemScope) -> Unit = {
        // Clickable items show a chevron, others keep the same end spacing
        if (onClick != null) {
            SectionItemScope.RightChevronIcon()
        } else {
            Spacer(modifier = Modifier.width(6.dp))
        }
    },
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .background(AppTheme.colors.surface)
        .let {
            // clickable is placed after background but before padding, so the touch target and
            // ripple cover the whole row, including its 10dp horizontal padding.
            if (onClick != null) it.clickable(onClick = onClick) else it
        }
        .padding(horizontal = 10.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // The 6dp spacer plus the 10dp row padding puts content 16dp from the edge, matching the 16dp
    // start padding used by CyraNixSectionLabel and CyraNixWarning.
    Spacer(modifier = Modifier.width(6.dp))
    // The icon's 8dp gap is added only with the icon, so a row without an icon starts its label at
    // the same 16dp as the section headers.
    icon?.let {
        it(SectionItemScope)
        Spacer(modifier = Modifier.width(8.dp))
    }
    label(SectionItemScope)
    Spacer(modifier = Modifier.width(8.dp))
    // Alignment.End keeps short trailing text, such as a count, flush against the action at the
    // end.
    Column(
        modifier = Modifier.weight(1f),
        horizontalAlignment = Alignment.End,
    ) {
        trailing?.invoke(SectionItemScope)
    }
    action(SectionItemScope)
}

@Composable
fun CyraNixExtraInfo(
    createdDateFormatString: String,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    horizontalAlignment = Alignment.Start,
) {
    // Shows the creation date exactly as the caller formatted it, in a single non-clickable row.
    CyraNixSectionItem(
        label = {
            SectionItemScope.Label(
                text = stringResource(R.string.pubcal_section_created),
            )
        },
        trailing = {
            SectionItemScope.RightText(text = createdDateFormatString)
        },
    )
}

@Composable
fun CyraNixVisitCountSectionItem(
    visitorCount: String,
) {
    // rememberCoroutineScope is tied to this composition, so the one-frame reset below is
    // cancelled if the row leaves the screen.
    val uiScope = rememberCoroutineScope()
    // Stays true only for the single frame after an outside tap has dismissed the tooltip.
    var suppressInfoClick by remember { mutableStateOf(false) }
    var tooltipVisibility by remember { mutableStateOf(false) }
    // The info icon lives inside the label slot, so it sits right after the label text. The row
    // itself has no onClick; only the icon reacts to taps.
    CyraNixSectionItem(
        label = {
            SectionItemScope.Label(
                text = stringResource(R.string.impression_count),
            )
            Spacer(modifier = Modifier.width(4.dp))
            val infoIconModifier = Modifier
                .tooltip(
                    visible = tooltipVisibility,
                    content = stringResource(R.string.impression_count_description),
                    styleProperties = TooltipDefaults.tooltipStyleProperties(
                        maxWidth = 212.dp,
                        textAlign = TextAlign.Center,
                    ),
                    onClickOutsideTooltip = {
                        tooltipVisibility = false
                        // Keeps the tap that dismissed the tooltip from opening it again
                        uiScope.launch {
                            // Sets the flag, waits for the next frame with an empty
                            // withFrameNanos, then clears it. A click on the icon that arrives in
                            // the same frame as the dismissal therefore sees true and is ignored.
                            suppressInfoClick = true
                            withFrameNanos { }
                            suppressInfoClick = false
                        }
                    },
                )
                .clickable {
                    // A click only ever turns the tooltip on; turning it off happens only in
                    // onClickOutsideTooltip.
                    if (!suppressInfoClick) {
                        tooltipVisibility = true
                    }
                }
                .size(20.dp)
            Icon(
                painter = painterResource(DrawableIds.ic_info_filled_circle),
                contentDescription = "",
                modifier = infoIconModifier,
                tint = AppTheme.colors.iconTintSecondary,
            )
        },
        icon = {
            SectionItemScope.LinkIcon(icon = works.jubilee.timetree.R.drawable.ic_visit)
        },
        trailing = {
            SectionItemScope.RightText(text = visitorCount)
        },
    )
}

/**
 * Emits two cards and a 16dp spacer directly into the caller's layout rather than one wrapping
 * container, so they stack only when the caller is a Column. The first card shows the follower and
 * visit counts; the second lists the manager actions.
 */
@Composable
fun CyraNixManagerMenu(
    followerCount: String,
    visitCount: String,
    managerCount: String,
    onManagerListClick: () -> Unit,
    onCalendarImageClick: () -> Unit,
    onInterestMessageSettingClick: (() -> Unit)? = null,
    onLabelSettingClick: (() -> Unit)? = null,
    onCalendarSettingClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CyraNixFollowerCountSectionItem(
            followerCount = followerCount,
        )
        CyraNixDivider()
        CyraNixVisitCountSectionItem(
            visitorCount = visitCount,
        )
    }
    Spacer(
        modifier = Modifier.height(16.dp),
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Row order in this card: manager list, calendar image, optional interest message,
        // optional label, and calendar settings. Calendar settings is always present and always
        // last, so the card never ends with a divider.
        CyraNixManagerListSectionItem(
            managerCount = managerCount,
            onClick = onManagerListClick,
        )
        CyraNixDivider()
        CyraNixCalendarImageSectionItem(
            onClick = onCalendarImageClick,
        )
        CyraNixDivider()
        // A screen without these settings passes no handler and gets no row.
        if (onInterestMessageSettingClick != null) {
            CyraNixInterestMessageSettingSectionItem(
                onClick = onInterestMessageSettingClick,
            )
            // Each optional row owns the divider after it, so leaving out a row also leaves out
            // its divider.
            CyraNixDivider()
        }
        if (onLabelSettingClick != null) {
            CyraNixLabelSettingSectionItem(
                onClick = onLabelSettingClick,
            )
            CyraNixDivider()
        }
        CyraNixCalendarSettingSectionItem(
            onClick = onCalendarSettingClick,
        )
    }
}

/**
 * Gives the header a minimum height of 44dp and pins the text to the bottom with 10dp of bottom
 * padding, so it sits just above the card that follows. The 16dp start padding matches the content
 * inset of the rows.
 */
@Composable
fun CyraNixSectionLabel(label: String) = Text(
    text = label,
    modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .wrapContentHeight(Alignment.Bottom)
        .padding(start = 16.dp, end = 16.dp, bottom = 10.dp),
    fontWeight = FontWeight.W500,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = AppTheme.typography.caption.asSecondary(),
)

/**
 * Clickable, so it shows a chevron, and it shows the caller's manager count as trailing text.
 */
@Composable
internal fun CyraNixManagerListSectionItem(
    managerCount: String,
    onClick: () -> Unit,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_calendar_admin),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = works.jubilee.timetree.R.drawable.ic_manager)
    },
    trailing = {
        SectionItemScope.RightText(text = managerCount)
    },
    onClick = onClick,
)

/**
 * A clickable row with an icon and a chevron but no trailing text; the rows after it follow the
 * same pattern.
 */
@Composable
private fun CyraNixCalendarImageSectionItem(
    onClick: () -> Unit,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_menu_calendar_image),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = DrawableIds.ic_image)
    },
    onClick = onClick,
)

@Composable
private fun CyraNixInterestMessageSettingSectionItem(
    onClick: () -> Unit,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_interest_setting),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = works.jubilee.timetree.R.drawable.ic_message)
    },
    onClick = onClick,
)

@Composable
private fun CyraNixLabelSettingSectionItem(
    onClick: () -> Unit,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_menu_calendar_label),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = DrawableIds.ic_label)
    },
    onClick = onClick,
)

@Composable
private fun CyraNixCalendarSettingSectionItem(
    onClick: () -> Unit,
) = CyraNixSectionItem(
    label = {
        SectionItemScope.Label(
            text = stringResource(R.string.pubcal_section_menu_setting),
        )
    },
    icon = {
        SectionItemScope.LinkIcon(icon = works.jubilee.timetree.R.drawable.ic_core_setting)
    },
    onClick = onClick,
)

/**
 * The report row is always shown. The unfollow row and the divider above it appear only when
 * warning is true.
 */
@Composable
fun CyraNixOtherMenu(
    warning: Boolean,
    onReportClick: () -> Unit,
    onUnfollowClick: () -> Unit,
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    CyraNixSectionItem(
        label = {
            SectionItemScope.Label(
                text = stringResource(R.string.issue),
            )
        },
        onClick = onReportClick,
    )
    if (warning) {
        CyraNixDivider()
        CyraNixWarning(
            label = stringResource(R.string.pubcal_unfollow),
            onClick = onUnfollowClick,
        )
    }
}

/**
 * Always clickable, with a no-op default. The clip is applied before clickable, so the ripple
 * keeps the 12dp rounded corners. The 16dp horizontal padding lines the text up with the section
 * rows.
 */
@Composable
fun CyraNixWarning(
    label: String,
    onClick: () -> Unit = {},
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 44.dp)
        .clip(RoundedCornerShape(12.dp))
        .background(AppTheme.colors.surface)
        .clickable(onClick = onClick)
        .padding(horizontal = 16.dp),
    contentAlignment = Alignment.CenterStart,
) {
    // The 12dp top and bottom padding, plus the 44dp minimum height of the box, keeps a one-line
    // label at the same height as the other rows.
    Text(
        text = label,
        modifier = Modifier.padding(top = 12.dp, end = 8.dp, bottom = 12.dp),
        color = AppTheme.colors.error,
        fontWeight = FontWeight.W500,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.body2.asPrimary(),
    )
}

/**
 * The single divider used between rows in every card here, drawn under the ThemedWith border
 * overlay so its look can be changed in one place.
 */
@Composable
internal fun CyraNixDivider() {
    ThemedWith(Styles.ThemeOverlay_BorderOnVariant) {
        Divider()
    }
}
