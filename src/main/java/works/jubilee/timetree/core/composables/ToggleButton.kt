/*
 * Draws a bordered row of toggle buttons for single or multiple selection. ToggleButtonGroup and
 * MultiToggleButtonGroup each keep the current selection in remembered Compose state, turn it into
 * a list of selected values, and pass that list with a value-level click handler to the private
 * renderButtonGroup. That helper lays out one ToggleButton per option with dividers between them.
 * Each ToggleButton colours itself from the style according to whether its option's value is in
 * the list. A click travels up as the option, is reduced to its value, updates the group's state
 * and then reaches the caller's onClick.
 */
package works.jubilee.timetree.core.composables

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.ToggleButtonDefaults
import works.jubilee.timetree.core.composables.ToggleButtonOption
import works.jubilee.timetree.core.composables.ToggleButtonStyle

@Composable
fun <T> MultiToggleButtonGroup(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    selectedItems: List<T> = emptyList(),
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: ToggleButtonStyle = ToggleButtonDefaults.toggleButtonProperties(),
    onClick: (List<T>) -> Unit = {}
) {

    // Keyed on nothing, so the list is seeded from selectedItems only on first composition; later
    // changes to selectedItems from the caller are not picked up while this stays in composition.
    val selected =
        remember {
            selectedItems.toMutableStateList()
        }

    // Toggles membership: a value already selected is removed, otherwise it is appended. For
    // example, with [1] selected, clicking 2 gives [1, 2], and then clicking 1 gives [2]. The
    // caller receives the state list object itself, so the list it holds reflects later toggles
    // too.
    val onOptionClick = { item: T ->
        if (!selected.contains(item)) selected.add(item) else selected.remove(item)
        onClick(selected)
    }

    // onClick is passed by name, so hasVerticalDivider keeps its default of true and these buttons
    // are square with dividers between them.
    renderButtonGroup(options, modifier, paddingValues, styleProperties, selected, onClick = onOptionClick)
}

@Composable
fun <T> ToggleButton(
    modifier: Modifier = Modifier,
    option: ToggleButtonOption<T>,
    selected: Boolean,
    square: Boolean = true,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: ToggleButtonStyle = ToggleButtonDefaults.toggleButtonProperties(),
    onClick: (ToggleButtonOption<T>) -> Unit = {}
) {

    // Square corners suit buttons that sit side by side with dividers; otherwise a 64.dp radius
    // gives a pill shape, inset by the 4.dp padding added below.
    val rounded = if (square) RoundedCornerShape(0) else RoundedCornerShape(64.dp)
    // Zero elevation both at rest and when pressed keeps the button flat inside the group's
    // surface.
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
    // Content and background colours are chosen from the selected flag; the icon tint below
    // repeats the same text-colour choice.
    val colors = ButtonDefaults.outlinedButtonColors(
        contentColor = if (selected) styleProperties.selectedTextColor().value else styleProperties.unselectedTextColor().value,
        backgroundColor = if (selected) styleProperties.selectedBackgroundColor().value else styleProperties.unselectedBackgroundColor().value,
    )
    // fillMaxHeight makes the button take the full height of the Row or Surface it sits in. The
    // border is null because the enclosing Surface draws the group outline.
    OutlinedButton(
        onClick = { onClick(option) },
        modifier = modifier
            .fillMaxHeight()
            .then(if (!square) Modifier.padding(4.dp) else Modifier),
        elevation = elevation,
        shape = rounded,
        border = null,
        colors = colors,
        contentPadding = paddingValues,
        content = {
            if (option.iconRes != null) {
                // The icon is drawn before the text only when the option has an icon resource, and
                // its null content description marks it as decorative.
                Icon(
                    painter = painterResource(id = option.iconRes),
                    contentDescription = null,
                    tint = if (selected) styleProperties.selectedTextColor().value else styleProperties.unselectedTextColor().value
                )
            }
            val textStyle = if (selected) styleProperties.selectedTextStyle().value else styleProperties.unselectedTextStyle().value
            Text(
                text = option.text,
                modifier = Modifier.wrapContentWidth(),
                textAlign = TextAlign.Center,
                style = textStyle
            )
        }
    )
}

@Composable
fun <T> ToggleButtonGroup(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    selectedItem: T? = null,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: ToggleButtonStyle = ToggleButtonDefaults.toggleButtonProperties(),
    fullWidth: Boolean = true,
    onClick: (T) -> Unit = {}
) {

    // Keyed on selectedItem, so a new value from the caller replaces the local state, while clicks
    // update it locally in between.
    val state = remember(selectedItem) {
        mutableStateOf(selectedItem)
    }
    // Single selection: clicking the already selected option sets the same value again and still
    // calls onClick, so an option can never be deselected.
    val onValueChange = { value: T ->
        state.value = value
        onClick(value)
    }
    // A null selection becomes an empty list, so no button is highlighted.
    val selectedList = state.value?.let { listOf(it) } ?: emptyList()
    // fullWidth is passed in the hasVerticalDivider position, so it decides both the dividers and
    // square versus rounded buttons.
    renderButtonGroup(options, modifier, paddingValues, styleProperties, selectedList, fullWidth, onValueChange)
}

@Preview
@Composable
fun ToggleButtonPreview() {
    // Two-option group with the option whose value is 0 selected.
    AppTheme {
        ToggleButtonGroup(
            options = listOf(
                ToggleButtonOption(text = "Day", iconRes = null, value = 0),
                ToggleButtonOption(text = "Week", iconRes = null, value = 1),
            ),
            selectedItem = 0,
        )
    }
}

@Composable
private fun <T> renderButtonGroup(
    options: List<ToggleButtonOption<T>>,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
    styleProperties: ToggleButtonStyle = ToggleButtonDefaults.toggleButtonProperties(),
    selectedItems: List<T> = emptyList(),
    hasVerticalDivider: Boolean = true,
    onClick: (T) -> Unit = {}
) {

    // With no options, nothing is drawn, not even the bordered surface.
    if (options.isEmpty()) return
    val border = styleProperties.border().value
    // IntrinsicSize.Min height sizes the surface to its content, which gives the fillMaxHeight
    // buttons and the dividers a bounded height to fill.
    Surface(
        modifier = modifier.height(IntrinsicSize.Min),
        shape = styleProperties.shape().value,
        color = Color.Transparent,
        border = border
    ) {
        // Adapts the value-level handler to ToggleButton, which reports the whole option.
        val onOptionClick = { option: ToggleButtonOption<T> -> onClick(option.value) }
        // A single option is drawn alone, with no weight and no dividers, at a fixed 44.dp height
        // and the default square shape.
        if (options.size == 1) {
            ToggleButton(
                modifier = Modifier.height(44.dp),
                option = options.first(),
                selected = selectedItems.contains(options.first().value),
                paddingValues = paddingValues,
                styleProperties = styleProperties,
                onClick = onOptionClick
            )
        } else {
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .wrapContentWidth()
            ) {
                val option1 = options.first()
                val optionLast = options.last()
                // The middle options are everything between first and last. For two options the
                // range 1..0 is empty, so only first and last are drawn; for five options it
                // covers indices 1..3.
                val rest = options.slice(1..options.size - 2)

                // Every button in the row has weight 1f, so all of them share the row width
                // equally.
                ToggleButton(
                    modifier = Modifier.weight(1f),
                    option = option1,
                    selected = selectedItems.contains(option1.value),
                    square = hasVerticalDivider,
                    paddingValues = paddingValues,
                    styleProperties = styleProperties,
                    onClick = onOptionClick
                )
                if (hasVerticalDivider) {
                    VerticalDivider(thickness = 1.dp, color = AppTheme.colors.border)
                }

                // A divider follows each middle button as well as the first one, so n options get
                // n−1 dividers; for example, 4 options give 3.
                rest.forEach {
                    ToggleButton(
                        modifier = Modifier.weight(1f),
                        option = it,
                        selected = selectedItems.contains(it.value),
                        square = hasVerticalDivider,
                        paddingValues = paddingValues,
                        styleProperties = styleProperties,
                        onClick = onOptionClick
                    )
                    if (hasVerticalDivider) {
                        VerticalDivider(thickness = 1.dp, color = AppTheme.colors.border)
                    }
                }

                // Dividers only go between buttons, so none follows the last one.
                ToggleButton(
                    modifier = Modifier.weight(1f),
                    option = optionLast,
                    selected = selectedItems.contains(optionLast.value),
                    square = hasVerticalDivider,
                    paddingValues = paddingValues,
                    styleProperties = styleProperties,
                    onClick = onOptionClick
                )
            }
        }
    }
}
