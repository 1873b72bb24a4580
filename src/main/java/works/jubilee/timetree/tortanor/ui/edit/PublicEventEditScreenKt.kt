/*
 * Compose sections for editing a public event. Each section lays out one 52.dp-tall row whose
 * leading icon is 52.dp wide, and indented rows such as the date titles and the title field start
 * at 52.dp so their text lines up with the other rows. Most sections keep no state of their own:
 * they show the values they are given and report taps and edits through callbacks, so the caller
 * must pass updated values back in before anything changes on screen. The URL and location
 * sections embed legacy Android views through AndroidView inside a bordered card, and the date
 * section builds its date and time buttons from ActionButton.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.AppTextStyles
import works.jubilee.timetree.core.compose.pxToDp
import designsystem.themedWith
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.resources5.Styles
import works.jubilee.timetree.core.composables.FlatButton
import works.jubilee.timetree.core.compose.ThemedWith
import works.jubilee.timetree.core.ui.widget.OgpAttachmentView
import works.jubilee.timetree.db.Ogp
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.ui.unit.sp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.core.compose.annotatedStringResource
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.ui.widget.MapAttachmentView
import works.jubilee.timetree.data.repository.locationprediction.LocationPredictionDomainModel
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextOverflow
import works.jubilee.timetree.core.compose.pxToDp
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import app.theme.AppTextStyles.Companion.asSecondary

/**
 * Shows a link row with an editable single-line URL field and, when ogp is non-null, a preview
 * card for it underneath. The field displays only the url passed in, so typing changes nothing on
 * screen until the caller stores the value from onUrlChange and recomposes with it.
 */
@Composable
internal fun UrlSection(
    modifier: Modifier = Modifier,
    url: String?,
    ogp: Ogp? = null,
    tint: Color,
    onUrlChange: (String) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The fixed 52.dp height, together with the 52.dp-wide icon, matches the other section
        // rows so their icons and text line up.
        Row(
            modifier = Modifier.height(52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_link), contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = tint
            )

            // A null url is shown as an empty field; each keystroke goes straight to onUrlChange
            // with the full new text.
            BasicTextField(
                value = url ?: "",
                onValueChange = onUrlChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                textStyle = AppTheme.typography.body1.merge(AppTheme.typography.primary)
                    .copy(fontWeight = FontWeight.Medium),
                singleLine = true,
                decorationBox = {
                    if (url.isNullOrEmpty()) {
                        // The hint is emitted before the inner field so the cursor draws over it.
                        // It shows only while url is null or empty, which is the same test that
                        // hides the clear icon.
                        Text(
                            text = stringResource(StringResources.public_event_url_section_title),
                            fontWeight = FontWeight.Medium,
                            style = with(AppTextStyles) { AppTheme.typography.body1.asSecondary() }
                        )
                    }

                    it()
                }
            )

            // The clear icon appears only when there is text. Tapping it calls onClear rather than
            // onUrlChange with an empty string, so the caller decides how clearing resets the url
            // and ogp.
            if (!url.isNullOrEmpty()) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                        .clickable { onClear() },
                    tint = AppTheme.colors.iconTintSecondary
                )
            }
        }

        if (ogp != null) {
            // The factory runs once to create the legacy view with a legacy-themed context. The
            // update block runs after creation and again whenever ogp changes, pushing the new
            // preview into the existing view. In the modifier chain, the outer padding sits
            // outside the 1px border and the 8.dp padding sits inside it.
            AndroidView(
                factory = {
                    OgpAttachmentView(it.themedWith(Styles.Theme_App_Legacy, true))
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(
                        width = pxToDp(1), color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = {
                    it.setOgp(ogp)
                }
            )
        }
    }
}

/**
 * A FlatButton wrapped in a theme overlay chosen by alert. A null text becomes an empty label.
 */
@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    text: String?,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    shape: Shape = AppTheme.shapes.small,
    alert: Boolean = false,
    onClick: () -> Unit
) {
    // Only the overlay differs between normal and alert buttons; nothing else in this function
    // reads alert.
    ThemedWith(
        if (alert) Styles.ThemeOverlay_SectionActionButton_Alert else Styles.ThemeOverlay_SectionActionButton
    ) {
        // The colors are read inside the ThemedWith block, so they come from whatever AppTheme
        // values that block provides for the chosen overlay.
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.primary,
            contentColor = AppTheme.colors.textPrimary
        )

        // The 2.dp bottom content padding shifts the label slightly upward within the button.
        FlatButton(
            modifier = modifier,
            text = text.orEmpty(),
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
            shape = shape,
            colors = colors,
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 2.dp),
            onClick = onClick
        )
    }
}

// Adds one, but leaves 10 as it is.
internal fun Int.incrementUnlessTen(): Int {
    // Examples: 3 becomes 4, 10 stays 10, and 11 becomes 12, because only exactly 10 is held.
    // Int.MAX_VALUE wraps to Int.MIN_VALUE under Kotlin's integer arithmetic.
    return this + if (this == 10) 0 else 1
}

/**
 * Because remember has no keys, the same TitledDialogState instance is returned on every
 * recomposition while the caller stays in composition. A new instance is created only if the
 * caller leaves composition and comes back.
 */
@Composable
internal fun rememberPublishConfirmDialogState(): TitledDialogState {
    return remember { TitledDialogState() }
}

/**
 * Lays out the all-day switch, then a grid of three columns: titles, date buttons and time
 * buttons, with an optional "without end" switch below. The time column is shown only when
 * isAllDay is false, and the end title, end date and end time all hide together whenever
 * isWithoutEndAt is true. This hiding also applies while all-day is on, even though the switch
 * that controls it is hidden then. Every cell is 52.dp tall, so the rows of the three columns line
 * up.
 */
@Composable
internal fun DateSection(
    modifier: Modifier = Modifier,
    isAllDay: Boolean,
    startDate: String,
    endDate: String,
    startTime: String,
    endTime: String,
    isEndBeforeStartAt: Boolean,
    isWithoutEndAt: Boolean,
    color: Color,
    onAllDayClicked: (Boolean) -> Unit,
    onStartDateClicked: () -> Unit,
    onEndDateClick: () -> Unit,
    onStartTimeClick: () -> Unit,
    onEndTimeClick: () -> Unit,
    onWithoutEndAtClick: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // Within this row, the weighted Spacer pushes the switch to the end edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(DrawableIds.ic_allday),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color,
            )
            Text(
                text = stringResource(StringResources.all_day),
                style = AppTheme.typography.body1.asPrimary(),
                fontWeight = FontWeight.Medium,
            )
            Spacer(modifier = Modifier.weight(1f))
            // The switch shows isAllDay from the caller and forwards the requested value. It moves
            // only after the caller updates that value.
            Switch(
                checked = isAllDay,
                onCheckedChange = { onAllDayClicked(it) },
                colors = SwitchDefaults.colors(checkedThumbColor = color),
            )
        }

        Row(
            modifier = Modifier
                .padding(end = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // IntrinsicSize.Max makes this column as wide as its widest title, so the start and
            // end titles share one width and the date column begins at the same x for both rows.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .height(52.dp)
                        .padding(start = 52.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(StringResources.public_event_date_start_section_title),
                        style = AppTheme.typography.body1.asPrimary(),
                        fontWeight = FontWeight.Medium,
                    )
                }
                // The end title, end date and end time rows each use this same condition, so they
                // animate in and out together.
                AnimatedVisibility(visible = !isWithoutEndAt) {
                    // end date title
                    Row(
                        modifier = Modifier
                            .height(52.dp)
                            .padding(start = 52.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(StringResources.public_event_date_end_section_title),
                            style = AppTheme.typography.body1.asPrimary(),
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }

            // weight(1f) gives the date buttons whatever width remains after the title column and
            // the time column are measured.
            Column(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .weight(1f)
                    .padding(start = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each 46.dp button is centred in a 52.dp box, so it keeps the row height of the
                // title beside it.
                Box(
                    modifier = Modifier
                        .height(52.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The start date button never receives the alert style.
                    ActionButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(46.dp)
                            .padding(vertical = 6.dp),
                        text = startDate,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        shape = RoundedCornerShape(6.dp),
                        onClick = onStartDateClicked,
                    )
                }

                AnimatedVisibility(visible = !isWithoutEndAt) {
                    Box(
                        modifier = Modifier
                            .height(52.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The end date and end time buttons show the alert style while
                        // isEndBeforeStartAt is true.
                        ActionButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(46.dp)
                                .padding(vertical = 6.dp),
                            text = endDate,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            shape = RoundedCornerShape(6.dp),
                            alert = isEndBeforeStartAt,
                            onClick = onEndDateClick,
                        )
                    }
                }
            }

            // The spacer is outside the AnimatedVisibility. The gap therefore disappears as soon
            // as isAllDay turns true, while the time column is still animating out.
            if (!isAllDay) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            AnimatedVisibility(visible = !isAllDay) {
                Column(
                    modifier = Modifier
                        .width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // align(End) keeps the start time box against the end edge of the time column.
                    Box(
                        modifier = Modifier
                            .height(52.dp)
                            .align(Alignment.End),
                        contentAlignment = Alignment.Center,
                    ) {
                        ActionButton(
                            modifier = Modifier
                                .height(46.dp)
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            text = startTime,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            shape = RoundedCornerShape(6.dp),
                            onClick = onStartTimeClick,
                        )
                    }

                    AnimatedVisibility(visible = !isWithoutEndAt) {
                        Box(
                            modifier = Modifier
                                .height(52.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The end time button uses the same isEndBeforeStartAt flag as the end
                            // date button, so both turn to the alert style together.
                            ActionButton(
                                modifier = Modifier
                                    .height(46.dp)
                                    .fillMaxWidth()
                                    .padding(vertical = 6.dp),
                                text = endTime,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                shape = RoundedCornerShape(6.dp),
                                alert = isEndBeforeStartAt,
                                onClick = onEndTimeClick,
                            )
                        }
                    }
                }
            }
        }

        // The "without end" switch is offered only for timed events. Its 52.dp start padding lines
        // its label up with the date titles above.
        AnimatedVisibility(visible = !isAllDay) {
            // period
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(start = 52.dp, end = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(StringResources.public_event_without_end_date_section_title),
                    style = AppTheme.typography.body1.asPrimary(),
                    fontWeight = FontWeight.Medium,
                )
                // Like the all-day switch, it shows isWithoutEndAt from the caller and forwards
                // the requested value through onWithoutEndAtClick.
                Switch(
                    checked = isWithoutEndAt,
                    onCheckedChange = { onWithoutEndAtClick(it) },
                    colors = SwitchDefaults.colors(checkedThumbColor = color),
                )
            }
        }
    }
}

/**
 * Shows a label row with the given text and a chevron. A tap anywhere in the column calls onClick.
 */
@Composable
internal fun LabelSection(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable {
                onClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_label2),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color
            )
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                fontWeight = FontWeight.Medium,
                style = AppTheme.typography.body1.asPrimary(),
            )
            Icon(
                painter = painterResource(DrawableIds.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = AppTheme.colors.iconTintSecondary
            )
        }
    }
}

/**
 * Shows a location row and, whenever model is non-null, a map card. A tap on the row reports the
 * current name through onNameSelected, or an empty string when there is no model or no name.
 */
@Composable
internal fun LocationSection(
    modifier: Modifier = Modifier,
    model: LocationPredictionDomainModel? = null,
    color: Color,
    onNameSelected: (String) -> Unit,
    onClear: () -> Unit,
) {
    Column(
        modifier = modifier
            .clickable {
                onNameSelected(model?.name ?: "")
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DrawableIds.ic_location),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color
            )
            // The fallback string resource is used only when the name is null. An empty name
            // produces an empty title instead of the fallback.
            val title = model?.name?.asAnnotatedString()
                ?: annotatedStringResource(StringResources.common_location)
            // This local shadows the color parameter for the rest of the row, but the icon above
            // has already used the parameter as its tint. Worked case: for a model with name "",
            // the title is empty, the color is textSecondary, no clear icon is shown, and the map
            // still appears because model is non-null.
            val color = when (model?.name.isNullOrEmpty()) {
                true -> AppTheme.colors.textSecondary
                false -> AppTheme.colors.textPrimary
            }
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                style = AppTheme.typography.body1.merge(
                    color = color,
                    fontWeight = FontWeight.Medium,
                ),
            )
            if (!model?.name.isNullOrEmpty()) {
                // The icon has its own clickable, so a tap on it calls onClear instead of the
                // row's onNameSelected.
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(20.dp)
                        .clickable {
                            onClear()
                        },
                    tint = AppTheme.colors.iconTintSecondary,
                )
            }
        }
        if (model != null) {
            // The update block pushes the name, lat and lon into the map view on creation and
            // again when model changes. The name may be empty here.
            AndroidView(
                factory = { context ->
                    MapAttachmentView(context.themedWith(Styles.Theme_App_Legacy, true))
                },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(
                        width = 1.pxToDp(),
                        color = AppTheme.colors.border,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(8.dp),
                update = {
                    it.setLocation(
                        model.name,
                        model.lat,
                        model.lon,
                    )
                },
            )
        }
    }
}

/**
 * Draws a clickable 4:3 placeholder with a dashed rounded outline, an add-image icon and two
 * notice lines.
 */
@Composable
internal fun NoImage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The same radius is used for the drawn outline and for the clip, so the ripple area matches
    // the outline.
    val cornerRadiusDp = 16.dp

    // Dashed outline; width and intervals are in pixels.
    val stroke = Stroke(
        width = 5f,
        pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(14f, 10f),
            phase = 0f,
        ),
    )

    // The color is read here because AppTheme.colors is available only in composable scope, and
    // the drawBehind lambda is not composable.
    val color = AppTheme.colors.border

    // drawBehind comes before clip in the chain, so the clip does not cut the outline. The clip
    // then limits the click ripple to the rounded shape. The stroke is centred on the bounds, so
    // half of its 5px width falls outside them.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .drawBehind {
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerRadiusDp.toPx()),
                    style = stroke,
                )
            }
            .clip(RoundedCornerShape(cornerRadiusDp))
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.ic_image_add),
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            tint = AppTheme.colors.secondary,
        )
        // The notice string is formatted with 10 as its argument.
        Text(
            text = stringResource(id = StringResources.public_event_image_add_notice, 10),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTheme.typography.caption.asSecondary(),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(id = StringResources.public_event_image_add_notice_recommended_size),
            style = AppTheme.typography.caption.asSecondary(),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows a note row. When text is non-empty, a bordered preview of up to seven lines follows,
 * ending with an ellipsis if the text is longer.
 */
@Composable
internal fun NoteSection(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    onTextChange: (String) -> Unit,
) {
    // A tap reports the current text unchanged through onTextChange, so the caller receives what
    // is already there rather than an edit.
    Column(
        modifier = modifier.clickable { onTextChange(text) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.height(52.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_note),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = color,
            )
            Text(
                text = stringResource(id = StringResources.public_event_description_section_title),
                modifier = Modifier.fillMaxWidth().weight(1f),
                style = AppTheme.typography.body1.asPrimary(),
                fontWeight = FontWeight.Medium,
            )
            Icon(
                painter = painterResource(id = DrawableIds.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.width(52.dp),
                tint = AppTheme.colors.iconTintSecondary,
            )
        }
        if (text.isNotEmpty()) {
            // The preview's border sits inside its outer padding, and the text has its own 16.dp
            // and 12.dp inner padding.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .border(width = pxToDp(1), color = AppTheme.colors.border, shape = RoundedCornerShape(12.dp)),
            ) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .fillMaxWidth(),
                    text = text,
                    style = AppTheme.typography.body1.asPrimary(),
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 7,
                )
            }
        }
    }
}

/**
 * Draws one dot per page. The dot for pagerState.currentPage uses primary and the others use
 * outline. Reading currentPage here makes the row recompose when the page changes. A pageCount of
 * zero or less draws no dots.
 */
@Composable
internal fun drawPagerIndicator(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    pageCount: Int,
    dotWidth: Dp,
    dotHeight: Dp,
    spacing: Dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        repeat(pageCount) { iteration ->
            val color = if (pagerState.currentPage == iteration) AppTheme.colors.primary else AppTheme.colors.outline

            // Padding comes before background, so it is left unfilled. Each dot gets spacing on
            // both sides, which makes the gap between dots twice spacing: spacing 4.dp gives 8.dp
            // between neighbours and 4.dp at each outer edge.
            Box(
                modifier = Modifier
                    .padding(horizontal = spacing)
                    .clip(CircleShape)
                    .background(color)
                    .width(dotWidth)
                    .height(dotHeight),
            )
        }
    }
}

@Composable
internal fun drawPublishButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The 45.dp radius is larger than half of the 34.dp height, and RoundedCornerShape clamps
    // corners to half the smaller side, so the ends are fully round. The button is clipped before
    // the border is drawn, with the same shape for both.
    FlatButton(
        modifier = modifier
            .clip(RoundedCornerShape(45.dp))
            .border(
                width = 1.pxToDp(),
                color = AppTheme.colors.border,
                shape = RoundedCornerShape(45.dp),
            )
            .height(34.dp),
        text = stringResource(StringResources.public_event_publish_button),
        fontWeight = FontWeight.W800,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.textPrimary,
            disabledContentColor = AppTheme.colors.disabled,
        ),
        contentPadding = PaddingValues(horizontal = 22.dp, vertical = 0.dp),
        onClick = onClick,
    )
}

/**
 * Shows an alert dialog with the given title and one button labelled with the publish string. That
 * button calls onDismissRequest, the same callback used when the dialog is dismissed any other
 * way, so there is no separate confirm callback.
 */
@Composable
internal fun showPublishConfirmDialog(title: String, onDismissRequest: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                Text(
                    text = stringResource(StringResources.public_event_publish_button),
                )
            }
        },
        title = { Text(text = title) },
    )
}

/**
 * A single-line title field with a hint shown while title is empty. It reports edits through
 * onChange and caps them at 150 characters.
 */
@Composable
internal fun drawTitleSection(modifier: Modifier = Modifier, title: String, onChange: (String) -> Unit) {
    // The text state is remembered without a key. It starts from the first title passed in and is
    // not reset when title changes later.
    val text = remember { mutableStateOf(title) }
    val style = AppTheme.typography.h5.merge(AppTheme.typography.primary).copy(fontWeight = FontWeight.W900)
    // The field displays the title parameter, not the local state, so what appears on screen
    // depends on the caller passing back what onChange reports.
    BasicTextField(
        value = title,
        // Input longer than 150 characters is not taken over; the last accepted text is reported.
        onValueChange = remember(onChange) {
            {
                // Worked case: if a 150-character text is edited to 151 characters, the state
                // keeps the 150-character value, and that value is reported again. A change from
                // 149 to 150 characters is accepted.
                if (it.length <= 150) {
                    text.value = it
                }
                onChange(text.value)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 52.dp, top = 16.dp, end = 26.dp, bottom = 16.dp),
        textStyle = style,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        decorationBox = { innerTextField ->
            if (title.isEmpty()) {
                // The hint uses the h5 style so it matches the size of typed text, and the inner
                // field is drawn after it, on top.
                Text(
                    text = stringResource(StringResources.create_event_hint_for_title),
                    fontWeight = FontWeight.W900,
                    style = AppTheme.typography.h5.asSecondary(),
                )
            }

            innerTextField()
        },
    )
}
