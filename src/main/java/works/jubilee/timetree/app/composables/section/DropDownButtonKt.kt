/*
 * Draws a settings-row button that shows a title and the label of the current choice, and opens a
 * menu of options when tapped. Both public composables pass their arguments to DropDownTextButton.
 * It owns the open/closed flag, finds the option that matches the given value, and hands a dismiss
 * callback, the flag and the matched option to a content lambda. DropDownButton composes every
 * option at once. LazyDropDownButton lists the options in a LazyColumn sized from the longest
 * label and the window height, and starts the list at the selected entry. The row changes only
 * when the caller passes the newly chosen value back in.
 */
package works.jubilee.timetree.app.composables.section

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.Image
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.core.composables.Dropdown

@Composable
public fun <T> DropDownButton(
    text: String,
    value: T?,
    values: List<DropDownButtonValue<T>>,
    onValueChange: (value: T?) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
) {
    DropDownTextButton(
        text = text,
        value = value,
        values = values,
        modifier = modifier,
        interactionSource = interactionSource,
        enabled = enabled,
    ) { onDismissRequest, expanded, selectedValue ->
        Dropdown(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
        ) {
            // Every option is composed as soon as the menu content runs, with no lazy loading.
            values.forEach { itemValue ->
                val isSelected = itemValue == selectedValue
                // The lambda is rebuilt only when the callback, the item or the dismiss function
                // changes. It reports the choice first and then closes the menu.
                val onClick = remember(onValueChange, itemValue, onDismissRequest) {
                    {
                        onValueChange(itemValue.value)
                        onDismissRequest()
                    }
                }

                DropDownButtonMenuItem(
                    itemValue = itemValue,
                    isSelected = isSelected,
                    onClick = onClick,
                )
            }
        }
    }
}

@Composable
public fun <T> LazyDropDownButton(
    text: String,
    value: T?,
    values: List<DropDownButtonValue<T>>,
    onValueChange: (value: T?) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    trailingIcon: @Composable RowScope.() -> Unit = {
        Image(
            imageDrawer = imageDrawerFromResource(works.jubilee.timetree.R.drawable.ic_c_cell_arrow),
            modifier = Modifier.size(SectionDefaults.defaultIconSize),
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
        )
    },
) {
    DropDownTextButton(
        text = text,
        value = value,
        values = values,
        modifier = modifier,
        interactionSource = interactionSource,
        enabled = enabled,
        trailingIcon = trailingIcon,
        dropDownContent = { onDismissRequest, expanded, selectedValue ->
            val maxWindowHeight = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.height.toDp() } / 2

            val itemsCount = values.size
            val menuHeight by remember(maxWindowHeight, itemsCount) {
                // Each row gets 48dp, capped at half the window height. With a window 1600dp tall
                // the cap is 800dp, so 5 items give 240dp, while 30 items (1440dp) are cut to
                // 800dp and the list scrolls.
                mutableStateOf(minOf(DropdownMenuItemDefaultMinHeight * itemsCount, maxWindowHeight))
            }

            val longestText = remember(values) {
                // The longest label is picked by character count, not by measured width. An empty
                // list yields "", which measures to zero width, so the width falls to the 112dp
                // minimum.
                values.maxByOrNull { it.label.length }?.label ?: ""
            }

            val typographyButton = MaterialTheme.typography.button
            val longestTextWidth: Dp = measureTextWidth(longestText, typographyButton)
            val itemWidth = maxOf(
                minOf(
                    longestTextWidth + DropdownMenuItemWidthWithoutText,
                    DropdownMenuItemDefaultMaxWidth,
                ),
                DropdownMenuItemDefaultMinWidth,
            )

            val selectedItemIndex = values.indexOf(selectedValue)
            val lazyListState =
                rememberLazyListState(initialFirstVisibleItemIndex = if (selectedItemIndex >= 0) selectedItemIndex else 0)

            Dropdown(
                expanded = expanded,
                onDismissRequest = onDismissRequest,
            ) {
                // The width is the longest label plus 62dp of row chrome, clamped to 112–280dp.
                // For example, 100dp of text gives 162dp, 20dp gives 82dp and is raised to 112dp,
                // and 300dp gives 362dp and is cut to 280dp. The list opens with the selected
                // index first visible, or index 0 when indexOf returns -1.
                LazyColumn(
                    modifier = Modifier
                        .width(itemWidth)
                        .height(menuHeight),
                    state = lazyListState,
                ) {
                    // Unlike the eager variant, rows here are composed only as they scroll into
                    // view.
                    items(values) { itemValue ->
                        val isSelected = itemValue == selectedValue
                        val onClick = remember(onValueChange, itemValue, onDismissRequest) {
                            {
                                onValueChange(itemValue.value)
                                onDismissRequest()
                            }
                        }

                        DropDownButtonMenuItem(
                            itemValue = itemValue,
                            isSelected = isSelected,
                            onClick = onClick,
                        )
                    }
                }
            }
        },
    )
}

/**
 * The label takes all the width the trailing slot does not use. The trailing slot is a check mark
 * or a spacer of the same size.
 */
@Composable
private fun <T> DropDownButtonMenuItem(
    modifier: Modifier = Modifier,
    itemValue: DropDownButtonValue<T>,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The 14dp minimum height matches the icon, so a short label never makes the row shorter
        // than the check mark.
        Text(
            text = itemValue.label,
            style = MaterialTheme.typography.button,
            modifier = Modifier
                .heightIn(min = DropdownMenuItemIconSize)
                .weight(1f),
        )

        if (isSelected) {
            Image(
                imageDrawer = imageDrawerFromResource(DrawableIds.ic_check_rounded),
                modifier = Modifier
                    .padding(start = DropdownMenuItemIconPadding)
                    .size(DropdownMenuItemIconSize),
                colorFilter = ColorFilter.tint(AppTheme.colors.accent),
            )
        } else {
            // The blank spacer gives unselected rows the same trailing width as the selected one,
            // so their labels line up.
            Spacer(
                modifier = Modifier
                    .padding(start = DropdownMenuItemIconPadding)
                    .size(DropdownMenuItemIconSize),
            )
        }
    }
}

@Composable
private fun <T> DropDownTextButton(
    text: String,
    value: T?,
    values: List<DropDownButtonValue<T>>,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    trailingIcon: @Composable RowScope.() -> Unit = {
        Image(
            imageDrawer = imageDrawerFromResource(works.jubilee.timetree.R.drawable.ic_c_cell_arrow),
            modifier = Modifier.size(SectionDefaults.defaultIconSize),
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
        )
    },
    dropDownContent: @Composable (onDismissRequest: () -> Unit, expanded: Boolean, selectedValue: DropDownButtonValue<T>?) -> Unit,
) {
    // The flag starts false whenever this composable enters the tree. It is set true by a click on
    // the row and set false by the dismiss callback.
    var expanded by remember { mutableStateOf(false) }
    // The remembered copy is reset whenever the caller passes a different value, so the caller's
    // value is always the one used.
    val selectedValue by remember(value) { mutableStateOf(value) }

    // The lookup takes the first option whose value equals selectedValue. When nothing matches, no
    // label is shown and no menu row gets the check mark.
    val selectedDropDownItem = values.find { it.value == selectedValue }

    SectionItemTextButton(
        text = text,
        modifier = modifier,
        interactionSource = interactionSource,
        enabled = enabled,
        onClick = { expanded = true },
        trailingContent = trailingIcon,
        endContent = {
        selectedDropDownItem?.let { item ->
            Text(
                text = item.label,
                style = with(AppTextStyles) { AppTheme.typography.button.asSecondary() },
            )
        }

        Box(contentAlignment = Alignment.TopStart) {
            // The expand icon and the menu content share a Box aligned to top-start.
            Image(
                imageDrawer = imageDrawerFromResource(DrawableIds.ic_expand),
                modifier = Modifier.size(SectionDefaults.defaultIconSize),
                colorFilter = ColorFilter.tint(AppTheme.colors.iconTintSecondary),
            )

            // The menu lambda is called on every composition with the current flag, and the
            // Dropdown it builds gets that flag as expanded.
            dropDownContent(
                {
                    // A single dismiss function serves both outside dismissal and closing after an
                    // item is chosen.
                    expanded = false
                },
                expanded,
                selectedDropDownItem,
            )
        }
        },
    )
}

private val DropdownMenuItemHorizontalPadding = 16.dp
private val DropdownMenuItemDefaultMinWidth = 112.dp
private val DropdownMenuItemDefaultMaxWidth = 280.dp
private val DropdownMenuItemDefaultMinHeight = 48.dp
private val DropdownMenuItemIconSize = 14.dp
private val DropdownMenuItemIconPadding = 16.dp
/**
 * Two horizontal paddings, the icon padding and the icon size add up to 16 + 16 + 16 + 14 = 62dp.
 * This is the row width that is not label text.
 */
private val DropdownMenuItemWidthWithoutText = run {
    DropdownMenuItemHorizontalPadding +
        DropdownMenuItemHorizontalPadding +
        DropdownMenuItemIconPadding +
        DropdownMenuItemIconSize
}

/**
 * The text is measured with the given style, and the pixel width is turned into dp using the
 * current density.
 */
@Composable
private fun measureTextWidth(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    // The measurement runs again on every recomposition, and only the width of the laid-out text
    // is kept.
    val widthPx = textMeasurer.measure(text = text, style = style).size.width
    return with(LocalDensity.current) { widthPx.toDp() }
}
