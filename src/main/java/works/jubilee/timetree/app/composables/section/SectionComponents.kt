/*
 * Provides the row and button composables used inside settings-style sections, and the Section
 * container that lays them out. Most text-row buttons end up in the AnnotatedString overload of
 * SectionItemTextButton. String-resource overloads resolve their text with stringResource, and
 * String overloads wrap it in AnnotatedString. ButtonWithChevron, ToggleSwitch and
 * SingleSelectionButton each fill the trailing slot with a chevron, switch or radio button.
 * FlatAccentButton and ButtonWithIconList call TextButton directly instead. Section builds a
 * SectionScopeInstance from its content lambda and renders the collected items in order, adding
 * dividers by each item's DividerType and animating items that carry an animatedVisibility
 * predicate.
 */
package works.jubilee.timetree.app.composables.section

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.RippleDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import icons.R as IconsR
import styles.R as StylesR
import app.theme.AppTheme
import app.theme.AppTextStyles as AppTypography
import works.jubilee.timetree.app.composables.NotificationPopupItem
import works.jubilee.timetree.app.composables.section.SectionScopeInstance.DividerType
import works.jubilee.timetree.app.composables.section.SectionScopeInstance.SectionItem
import works.jubilee.timetree.core.composables.RadioButton
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.ImageDrawer
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Full-width, tappable row made of a clipped area of profile icons followed by a chevron.
 * minimumInteractiveComponentSize keeps the tap target at least the Material minimum, even with
 * small padding and icons.
 */
@Composable
internal fun ButtonWithIconList(
    profileIcons: List<NotificationPopupItem>,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconSize: Dp = SectionDefaults.defaultIconSize,
    horizontalSpacer: Dp = SectionDefaults.defaultSpacing,
    enabled: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().minimumInteractiveComponentSize(),
        enabled = enabled,
        interactionSource = interactionSource,
        contentPadding = contentPadding,
    ) {
        // Weight 1f gives the icon area all width not taken by the chevron. clipToBounds cuts off
        // icons that overflow at the area's edge, so they cannot push the chevron out of the row.
        BoxWithConstraints(
            modifier = Modifier.weight(1f).clipToBounds(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The BoxWithConstraints scope is passed as the receiver, which exposes the measured
            // constraints to ButtonWithIconListContent. Spacing and icon size go in as raw dp
            // floats taken from Dp.value.
            ButtonWithIconListContent(this, profileIcons, horizontalSpacer.value, iconSize.value)
        }
        EndChevron()
    }
}

/**
 * Resource-id overload that resolves id with stringResource and forwards to the String overload.
 * It has no endContent parameter, so that overload's empty default endContent applies.
 */
@Composable
fun ButtonWithChevron(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subtitle: String? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    startContent: @Composable RowScope.() -> Unit = {},
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit
) {
    ButtonWithChevron(
        text = stringResource(id),
        modifier = modifier,
        interactionSource = interactionSource,
        subtitle = subtitle,
        enabled = enabled,
        contentPadding = contentPadding,
        leadingImage = leadingImage,
        trailingImage = trailingImage,
        startContent = startContent,
        leadingImageModifier = leadingImageModifier,
        trailingImageModifier = trailingImageModifier,
        leadingColorFilter = leadingColorFilter,
        trailingColorFilter = trailingColorFilter,
        leadingContentScale = leadingContentScale,
        trailingContentScale = trailingContentScale,
        onClick = onClick
    )
}

/**
 * Row button whose trailingContent is fixed to EndChevron, so callers cannot replace it. The
 * chevron is drawn last, after endContent and any trailing image, at the far end of the row.
 */
@Composable
fun ButtonWithChevron(
    text: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subtitle: String? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    endContent: @Composable RowScope.() -> Unit = {},
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    startContent: @Composable RowScope.() -> Unit = {},
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit
) {
    SectionItemTextButton(
        text = text,
        modifier = modifier,
        interactionSource = interactionSource,
        subtitle = subtitle,
        enabled = enabled,
        contentPadding = contentPadding,
        leadingImage = leadingImage,
        trailingImage = trailingImage,
        leadingImageModifier = leadingImageModifier,
        trailingImageModifier = trailingImageModifier,
        leadingColorFilter = leadingColorFilter,
        trailingColorFilter = trailingColorFilter,
        leadingContentScale = leadingContentScale,
        trailingContentScale = trailingContentScale,
        onClick = onClick,
        startContent = startContent,
        endContent = endContent,
        trailingContent = {
            EndChevron()
        }
    )
}

/**
 * Chevron sized to the default section icon size, with 4 dp before it and tinted with the theme's
 * secondary icon color. ContentScale.None draws the drawable at its intrinsic size without
 * scaling. The null contentDescription leaves it out of accessibility announcements.
 */
@Composable
internal fun EndChevron() {
    Image(
        painter = painterResource(IconsR.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 4.dp)
            .size(SectionDefaults.defaultIconSize),
        contentScale = ContentScale.None,
        colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary)
    )
}

/**
 * Passes its arguments positionally to the String overload. The order must match that overload
 * exactly: several neighboring parameters share a type (two ImageDrawer, two Modifier?, two
 * ContentScale), so a swap would still compile.
 */
@Composable
fun FlatAccentButton(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    textAlign: TextAlign? = TextAlign.Center,
    fontSize: TextUnit? = null,
    cornerRadius: Dp = SectionDefaults.defaultButtonCornerRadius,
    useBackground: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit,
) {
    FlatAccentButton(
        stringResource(id),
        modifier,
        interactionSource,
        enabled,
        textAlign,
        fontSize,
        cornerRadius,
        useBackground,
        contentPadding,
        leadingImage,
        trailingImage,
        leadingImageModifier,
        trailingImageModifier,
        leadingContentScale,
        trailingContentScale,
        onClick
    )
}

@Composable
fun FlatAccentButton(
    text: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    textAlign: TextAlign? = TextAlign.Center,
    fontSize: TextUnit? = null,
    cornerRadius: Dp = SectionDefaults.defaultButtonCornerRadius,
    useBackground: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingContentScale: ContentScale = ContentScale.Fit,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit,
) {
    // TextButton and its content are composed inside ThemedWith, so the theme values the
    // PrimaryEmphasis overlay provides apply to all of them.
    ThemedWith(StylesR.style.ThemeOverlay_PrimaryEmphasis) {
        // useBackground only decides the width. True stretches the button across the full width;
        // false leaves sizing to the caller's modifier and the content. The rounded shape from
        // cornerRadius is applied either way.
        TextButton(
            onClick = onClick,
            modifier = if (useBackground) modifier.fillMaxWidth() else modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(cornerRadius),
            contentPadding = contentPadding,
        ) {
            // No spacer is added between the images and the text, so any gap has to come from the
            // image modifiers.
            if (leadingImage != null) {
                Image(
                    imageDrawer = leadingImage,
                    contentDescription = null,
                    modifier = leadingImageModifier ?: Modifier,
                    contentScale = leadingContentScale
                )
            }
            // A null fontSize becomes TextUnit.Unspecified, so Text takes its size from the
            // current text style.
            Text(
                text = text,
                textAlign = textAlign,
                fontSize = fontSize ?: TextUnit.Unspecified
            )
            if (trailingImage != null) {
                Image(
                    imageDrawer = trailingImage,
                    contentDescription = null,
                    modifier = trailingImageModifier ?: Modifier,
                    contentScale = trailingContentScale
                )
            }
        }
    }
}

/**
 * Resource-id overload without checkable, startContent or endContent parameters. Those take the
 * String overload's defaults: not checkable and empty slots.
 */
@Composable
fun SectionItemTextButton(
    @StringRes id: Int,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subtitle: String? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit,
    trailingContent: @Composable RowScope.() -> Unit = {}
) {
    SectionItemTextButton(
        text = stringResource(id),
        modifier = modifier,
        interactionSource = interactionSource,
        subtitle = subtitle,
        enabled = enabled,
        contentPadding = contentPadding,
        leadingImage = leadingImage,
        trailingImage = trailingImage,
        leadingImageModifier = leadingImageModifier,
        trailingImageModifier = trailingImageModifier,
        leadingColorFilter = leadingColorFilter,
        trailingColorFilter = trailingColorFilter,
        leadingContentScale = leadingContentScale,
        trailingContentScale = trailingContentScale,
        onClick = onClick,
        trailingContent = trailingContent
    )
}

@Composable
fun SectionItemTextButton(
    text: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subtitle: String? = null,
    enabled: Boolean = true,
    checkable: Boolean = false,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit = {},
    startContent: @Composable RowScope.() -> Unit = {},
    endContent: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {}
) {
    // Only a non-null subtitle is wrapped, so null stays null and no subtitle line is drawn.
    // Arguments are positional and must keep the AnnotatedString overload's parameter order.
    SectionItemTextButton(
        AnnotatedString(text),
        modifier,
        interactionSource,
        if (subtitle != null) AnnotatedString(subtitle) else null,
        enabled,
        checkable,
        contentPadding,
        leadingImage,
        trailingImage,
        leadingImageModifier,
        trailingImageModifier,
        leadingColorFilter,
        trailingColorFilter,
        leadingContentScale,
        trailingContentScale,
        onClick,
        startContent,
        endContent,
        trailingContent
    )
}

/**
 * Core row button. From start to end it lays out startContent, an optional leading image with a 2
 * dp gap, a column with the text and optional subtitle, endContent, an optional 2 dp gap with a
 * trailing image, and then trailingContent.
 */
@Composable
fun SectionItemTextButton(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subtitle: AnnotatedString? = null,
    enabled: Boolean = true,
    checkable: Boolean = false,
    contentPadding: PaddingValues = SectionDefaults.defaultSectionContentPadding,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onClick: () -> Unit = {},
    startContent: @Composable RowScope.() -> Unit = {},
    endContent: @Composable RowScope.() -> Unit = {},
    trailingContent: @Composable RowScope.() -> Unit = {}
) {
    val imageSpacing = 2.dp
    // Full width plus minimumInteractiveComponentSize keeps every row at least the Material
    // minimum touch height, even when the content padding and text are small.
    val buttonModifier = modifier.fillMaxWidth().minimumInteractiveComponentSize()
    // A checkable item is drawn with the dragged ripple color as its background.
    val backgroundColor = if (checkable) {
        // Both the ripple color and its dragged alpha come from the primary text color. The
        // light-theme flag is the inverse of the system dark-mode setting.
        val contentColor = AppTheme.typography.primary.color
        RippleDefaults.rippleColor(contentColor, !isSystemInDarkTheme()).copy(
            alpha = RippleDefaults.rippleAlpha(contentColor, !isSystemInDarkTheme()).draggedAlpha
        )
    } else {
        // Unchecked rows have no fill, so only the press ripple shows behind them.
        Color.Transparent
    }
    // Only the background color is overridden; the other text-button colors keep their
    // ButtonDefaults values.
    val colors = ButtonDefaults.textButtonColors(backgroundColor = backgroundColor)
    // Checked rows get square corners, so their tinted background fills the row's full rectangle;
    // other rows use the theme's small shape.
    val shape = if (checkable) RectangleShape else AppTheme.shapes.small
    TextButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // startContent comes before the leading image and receives the RowScope, so it can use
        // weight or alignment modifiers.
        startContent()
        // The 2 dp spacer is added only together with the image, so a row without a leading image
        // has no leading gap.
        if (leadingImage != null) {
            Image(
                imageDrawer = leadingImage,
                contentDescription = null,
                modifier = leadingImageModifier ?: Modifier,
                contentScale = leadingContentScale,
                colorFilter = leadingColorFilter
            )
            Spacer(modifier = Modifier.width(imageSpacing))
        }
        // Weight 1f makes the text column take all free width, which pushes endContent, the
        // trailing image and trailingContent to the end. Long text wraps inside the column instead
        // of squeezing those slots.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = text)
            // A null subtitle leaves the column with a single line.
            if (subtitle != null) {
                Text(text = subtitle)
            }
        }
        // endContent sits between the text and the trailing image, so it is drawn before any
        // wrapper-supplied trailingContent.
        endContent()
        if (trailingImage != null) {
            // This gap mirrors the leading side and appears only when a trailing image is present.
            Spacer(modifier = Modifier.width(imageSpacing))
            Image(
                imageDrawer = trailingImage,
                contentDescription = null,
                modifier = trailingImageModifier ?: Modifier,
                contentScale = trailingContentScale,
                colorFilter = trailingColorFilter
            )
        }
        // Drawn last, at the far end. The chevron, switch and radio-button wrappers fill this
        // slot.
        trailingContent()
    }
}

/**
 * Stacks a SectionTitle above a Section in a Column. The caller's modifier applies to the Column,
 * and both children get a plain Modifier.
 */
@Composable
fun SectionWithTitle(
    title: String,
    modifier: Modifier = Modifier,
    content: SectionScope.() -> Unit
) {
    Column(
        modifier = modifier,
        content = {
            SectionTitle(title, Modifier)
            Section(modifier = Modifier, content = content)
        }
    )
}


/**
 * Resource-id overload that resolves the title with stringResource before delegating.
 */
@Composable
fun SectionWithTitle(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    content: SectionScope.() -> Unit
) {
    SectionWithTitle(stringResource(title), modifier, content)
}

/**
 * Full-width heading with 16 dp horizontal and 12 dp vertical padding and medium weight, styled
 * with the caption style passed through AppTypography's asSecondary.
 */
@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        fontWeight = FontWeight.Medium,
        style = with(AppTypography) { AppTheme.typography.caption.asSecondary() },
    )
}

/**
 * Rounded surface for items declared through a SectionScope. content is a plain, non-composable
 * lambda. A new SectionScopeInstance is built from it on each composition of the Column, and its
 * sectionItems are rendered in list order.
 */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = SectionDefaults.defaultCornerRadius,
    content: SectionScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius)
    ) {
        Column {
            // rememberUpdatedState hands the scope the content lambda from the latest
            // recomposition.
            val currentContent by rememberUpdatedState(content)
            val sectionScope = SectionScopeInstance(this, currentContent)
            // Only index 0 counts as first, and that only matters for UNDEFINED dividers. A first
            // item hidden by its predicate still counts as first, so the next item still gets a
            // divider above it.
            sectionScope.sectionItems.forEachIndexed { index, sectionItem ->
                val isFirst = index == 0
                if (sectionItem.animatedVisibility != null) {
                    // The predicate is invoked during composition, so visibility is re-read each
                    // time this Section recomposes. AnimatedVisibility then animates the change.
                    val visible by rememberUpdatedState(sectionItem.animatedVisibility.invoke())
                    AnimatedVisibility(visible = visible) {
                        // The item's dividers are composed inside AnimatedVisibility, so they
                        // appear and disappear together with the item.
                        SectionItemContentWithDivider(
                            sectionItem = sectionItem,
                            isFirst = isFirst
                        )
                    }
                } else {
                    // Items without a predicate are always shown.
                    SectionItemContentWithDivider(
                        sectionItem = sectionItem,
                        isFirst = isFirst
                    )
                }
            }
        }
    }
}

@Composable
private fun SectionItemContentWithDivider(
    sectionItem: SectionItem,
    isFirst: Boolean
) {
    // Worked cases: three UNDEFINED items give two dividers, one between items 1 and 2 and one
    // between items 2 and 3. BEFORE or BOTH draws a divider above even the first item. Any other
    // value draws nothing above.
    when {
        // UNDEFINED never adds a divider below. An AFTER or BOTH item followed by an UNDEFINED or
        // BEFORE item therefore shows two dividers back to back.
        sectionItem.dividerType == DividerType.UNDEFINED && !isFirst -> {
            SectionItemDivider()
        }

        sectionItem.dividerType == DividerType.BEFORE || sectionItem.dividerType == DividerType.BOTH -> {
            SectionItemDivider()
        }
    }

    // The item's content is composed inside the parent Column, between its dividers.
    sectionItem.content()

    // Only AFTER and BOTH draw a divider below the content.
    if (sectionItem.dividerType == DividerType.AFTER || sectionItem.dividerType == DividerType.BOTH) {
        SectionItemDivider()
    }
}

/**
 * Hairline 0.33 dp divider in the theme border color, indented 16 dp from the start, the same as
 * SectionTitle's horizontal padding.
 */
@Composable
fun SectionItemDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = AppTheme.colors.border,
        thickness = 0.33.dp,
        startIndent = 16.dp
    )
}

/**
 * Row with a trailing Switch; a tap anywhere on the row flips it.
 */
@Composable
fun ToggleSwitch(
    text: String,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    checked: Boolean = false,
    enabled: Boolean = true,
    leadingImage: ImageDrawer<*>? = null,
    trailingImage: ImageDrawer<*>? = null,
    leadingImageModifier: Modifier? = null,
    trailingImageModifier: Modifier? = null,
    leadingColorFilter: ColorFilter? = null,
    trailingColorFilter: ColorFilter? = null,
    leadingContentScale: ContentScale = ContentScale.Inside,
    trailingContentScale: ContentScale = ContentScale.Fit,
    onToggleChanged: (Boolean) -> Unit,
) {
    // Local copy seeded from checked. Keying remember on checked re-seeds it whenever the caller
    // passes a new value, while a tap updates it at once. Example: with checked=false, a tap sets
    // checkedState to true and calls onToggleChanged(true). If the caller then passes
    // checked=true, the key changes and the state is re-seeded to true.
    var checkedState by remember(checked) { mutableStateOf(checked) }
    // Updates the local state first so the Switch redraws, then notifies the caller.
    val onCheckedChange: (Boolean) -> Unit = { isChecked ->
        checkedState = isChecked
        onToggleChanged(isChecked)
    }
    // The Switch gets onCheckedChange = null, which makes it display-only. The row's onClick is
    // then the only toggle path, so one tap is handled once.
    SectionItemTextButton(
        text = text,
        modifier = modifier,
        interactionSource = interactionSource,
        enabled = enabled,
        leadingImage = leadingImage,
        trailingImage = trailingImage,
        leadingImageModifier = leadingImageModifier,
        trailingImageModifier = trailingImageModifier,
        leadingColorFilter = leadingColorFilter,
        trailingColorFilter = trailingColorFilter,
        leadingContentScale = leadingContentScale,
        trailingContentScale = trailingContentScale,
        onClick = {
            onCheckedChange(!checkedState)
        },
        trailingContent = {
            Switch(
                checked = checkedState,
                onCheckedChange = null,
                modifier = Modifier.wrapContentWidth(),
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.accent
                ),
            )
        }
    )
}

/**
 * Row with a trailing RadioButton that reports value on click. It keeps no selection state itself;
 * callers track the chosen value and pass selected back in.
 */
@Composable
fun <T> SingleSelectionButton(
    text: String,
    value: T,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selected: Boolean = false,
    checkable: Boolean = false,
    enabled: Boolean = true,
    leadingImage: ImageDrawer<*>? = null,
    leadingColorFilter: ColorFilter? = null,
    leadingImageModifier: Modifier? = null,
    trailingImage: ImageDrawer<*>? = null,
    trailingColorFilter: ColorFilter? = null,
    onClick: (T) -> Unit
) {
    // The tinted checkable background applies only when checkable and selected are both true, so
    // in a group only the selected row is highlighted. The RadioButton gets no click handler of
    // its own, so clicks reach onClick through the row.
    SectionItemTextButton(
        text = text,
        modifier = modifier,
        interactionSource = interactionSource,
        enabled = enabled,
        checkable = checkable && selected,
        leadingImage = leadingImage,
        trailingImage = trailingImage,
        leadingImageModifier = leadingImageModifier,
        leadingColorFilter = leadingColorFilter,
        trailingColorFilter = trailingColorFilter,
        onClick = { onClick(value) },
        trailingContent = {
            RadioButton(
                selected = selected,
                onClick = null,
                enabled = enabled
            )
        }
    )
}
