/*
 * Draws a row of selectable segment or pill buttons over generic values, in single-select and
 * multi-select forms. Each public group keeps its selection in remembered Compose state and wraps
 * the caller's callback so that state changes before the callback runs. It then passes the
 * selected values as a list to a private row, which draws one button per option inside a bordered
 * surface. The row maps a button click back to that option's value. Each button chooses its
 * colors, text style and icon tint by whether its value is in the selected list, compared by
 * equality, so options sharing a value show as selected together.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun <T> MultiToggleButtonGroup(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    defaultSelection: List<T> = listOf(),
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: SelectionStyleProperties = ToggleButtonDefaults.toggleButtonProperties(),
    onClick: (List<T>) -> Unit = {}
) {
    // The remember has no keys, so defaultSelection is read only on first composition; a later
    // change to that argument does not reset the selection.
    val selectedItems = remember { defaultSelection.toMutableStateList() }
    // Keyed on onClick so a new callback gets a new handler, while selectedItems stays the same
    // remembered list and keeps its contents.
    val handleClick = remember(onClick) {
        { value: T ->
            if (!selectedItems.contains(value)) {
                // Toggle: with selection [1], clicking 2 gives [1, 2], and clicking 1 then gives
                // [2].
                selectedItems.add(value)
            } else {
                selectedItems.remove(value)
            }
            // The callback receives the live state list itself, so a reference kept by the caller
            // will show later toggles too.
            onClick(selectedItems)
        }
    }

    ToggleButtonRow(
        options = options,
        modifier = modifier,
        selectedItems = selectedItems,
        paddingValues = paddingValues,
        styleProperties = styleProperties,
        onClick = handleClick
    )
}

@Composable
fun <T> ToggleButton(
    modifier: Modifier = Modifier,
    option: ToggleButtonOption<T>,
    selected: Boolean,
    hasVerticalDivider: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: SelectionStyleProperties = ToggleButtonDefaults.toggleButtonProperties(),
    onClick: (ToggleButtonOption<T>) -> Unit = {}
) {
    // With dividers the segments get square corners so they sit flush against each other; without
    // them each button becomes a 64dp-rounded pill with 4dp of outer padding.
    val shape = if (hasVerticalDivider) {
        RoundedCornerShape(0)
    } else {
        RoundedCornerShape(size = 64.dp)
    }
    // Elevation is zero both at rest and when pressed, so the button stays flat inside the row's
    // surface.
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
    val textColor = if (selected) {
        styleProperties.selectedTextColor().value
    } else {
        styleProperties.unselectedTextColor().value
    }
    val buttonColor = if (selected) {
        styleProperties.selectedBackgroundColor().value
    } else {
        styleProperties.unselectedBackgroundColor().value
    }
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = buttonColor,
        contentColor = textColor
    )
    // The border is null because the outline comes from the Surface in ToggleButtonRow.
    OutlinedButton(
        onClick = { onClick(option) },
        modifier = modifier
            .fillMaxHeight()
            .then(
                if (hasVerticalDivider) {
                    Modifier
                } else Modifier.padding(4.dp)
            ),
        elevation = elevation,
        shape = shape,
        border = null,
        colors = colors,
        contentPadding = paddingValues
    ) {
        // The optional icon is drawn before the text and tinted with the same selected or
        // unselected text color.
        if (option.iconRes != null) {
            Icon(
                painter = painterResource(option.iconRes),
                contentDescription = null,
                tint = if (selected) {
                    styleProperties.selectedTextColor().value
                } else {
                    styleProperties.unselectedTextColor().value
                }
            )
        }
        Text(
            text = option.text,
            modifier = Modifier.wrapContentWidth(),
            textAlign = TextAlign.Center,
            style = if (selected) {
                styleProperties.selectedTextStyle().value
            } else {
                styleProperties.unselectedTextStyle().value
            }
        )
    }
}

@Composable
fun <T> ToggleButtonGroup(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    defaultSelection: T? = null,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: SelectionStyleProperties = ToggleButtonDefaults.toggleButtonProperties(),
    hasVerticalDivider: Boolean = true,
    onClick: (T) -> Unit = {}
) {
    // Like the multi-select group, this uses defaultSelection only on first composition.
    val selectedItem = remember() {
        mutableStateOf(defaultSelection)
    }
    // This is single select, so clicking the option that is already selected keeps it selected and
    // still calls onClick with that value.
    val handleClick = remember(onClick) {
        { value: T ->
            selectedItem.value = value
            onClick(value)
        }
    }
    // A null selection becomes an empty list, so no button is drawn as selected.
    ToggleButtonRow(
        options = options,
        modifier = modifier,
        selectedItems = selectedItem.value?.let { listOf(it) } ?: emptyList(),
        paddingValues = paddingValues,
        styleProperties = styleProperties,
        hasVerticalDivider = hasVerticalDivider,
        onClick = handleClick
    )
}

/**
 * Preview with two options where value 0 starts selected.
 */
@Preview(showBackground = true)
@Composable
fun ToggleButtonPreview() {
    AppTheme {
        ToggleButtonGroup(
            modifier = Modifier.padding(20.dp),
            options = listOf(
                ToggleButtonOption(text = "First", value = 0),
                ToggleButtonOption(text = "Second", value = 1)
            ),
            defaultSelection = 0,
            onClick = {}
        )
    }
}

@Composable
private fun <T> ToggleButtonRow(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: SelectionStyleProperties = ToggleButtonDefaults.toggleButtonProperties(),
    selectedItems: List<T> = emptyList(),
    hasVerticalDivider: Boolean = true,
    onClick: (T) -> Unit = {}
) {
    // An empty list draws nothing, which also keeps first() and last() below from throwing.
    if (options.isEmpty()) {
        return
    }

    // The minimum intrinsic height sizes the surface to the 44dp content, so dividers fill only
    // the button height.
    val rowModifier = modifier
        .height(IntrinsicSize.Min)
        .wrapContentWidth()

    val border = styleProperties.border().value
    val radius = styleProperties.radius().value

    Surface(
        modifier = rowModifier,
        shape = RoundedCornerShape(radius),
        color = Color.Transparent,
        border = border
    ) {
        // This adapts a button's option callback to the group's value callback.
        val handleClick = remember(onClick) {
            { toggleButtonOption: ToggleButtonOption<T> ->
                onClick(toggleButtonOption.value)
            }
        }

        // A lone option is not passed hasVerticalDivider, so it falls back to the default true and
        // keeps square corners, with no weight and no divider.
        if (options.size == 1) {
            val toggleButtonOption = options.first()
            ToggleButton(
                modifier = Modifier
                    .height(44.dp)
                    .wrapContentWidth(),
                option = toggleButtonOption,
                selected = selectedItems.contains(toggleButtonOption.value),
                paddingValues = paddingValues,
                styleProperties = styleProperties,
                onClick = handleClick
            )
        } else {
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // For n options the middle slice covers indices 1 to n-2. For example, 4 options
                // give indices 1..2, while 2 options give the empty range 1..0, so only the first
                // and last are drawn.
                val firstOption = options.first()
                val lastOption = options.last()
                // Options between the first and the last one
                val otherOptions = options.slice(1..options.size - 2)

                // Each button has weight 1f, so all of them share the row width equally.
                ToggleButton(
                    modifier = Modifier.weight(1f),
                    option = firstOption,
                    selected = selectedItems.contains(firstOption.value),
                    hasVerticalDivider = hasVerticalDivider,
                    paddingValues = paddingValues,
                    styleProperties = styleProperties,
                    onClick = handleClick
                )

                // A divider follows the first button and each middle one but not the last, so n
                // options get n-1 dividers.
                if (hasVerticalDivider) {
                    VerticalDivider(thickness = 1.dp, color = LocalAppColors.current.border)
                }

                // Each middle option emits its button and then its divider in list order.
                otherOptions.map { option ->
                    ToggleButton(
                        modifier = Modifier.weight(1f),
                        option = option,
                        selected = selectedItems.contains(option.value),
                        hasVerticalDivider = hasVerticalDivider,
                        paddingValues = paddingValues,
                        styleProperties = styleProperties,
                        onClick = handleClick
                    )
                    if (hasVerticalDivider) {
                        VerticalDivider(thickness = 1.dp, color = LocalAppColors.current.border)
                    }

                }
                // The last option is drawn separately so that no divider follows it.
                ToggleButton(
                    modifier = Modifier.weight(1f),
                    option = lastOption,
                    selected = selectedItems.contains(lastOption.value),
                    hasVerticalDivider = hasVerticalDivider,
                    paddingValues = paddingValues,
                    styleProperties = styleProperties,
                    onClick = handleClick
                )
            }
        }
    }
}
