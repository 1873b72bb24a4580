/*
 * Builds full-width, outlined list rows whose border shows whether they are selected, plus a
 * single-choice row that puts a radio indicator beside a label. The String overload of
 * SingleChoiceListItemButton converts its text and delegates to the AnnotatedString overload,
 * which fills ListItemButton with a RadioButton and a Text. The caller owns the selection state:
 * isSelected drives both the border and the radio, and every tap goes through the row's onClick.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.core.composables.RadioButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedString

@Composable
fun ListItemButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // heightIn(44.dp) sets only a minimum height, so a row can grow taller with its content;
    // fillMaxWidth is chained after the caller's modifier. Selected rows get a 1dp border in
    // textPrimary, and unselected rows a 0.5dp border in outline, over a transparent background.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .heightIn(44.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(
            width = if (isSelected) 1.dp else 0.5.dp,
            color = if (isSelected) AppThemeValues.colors.textPrimary else AppThemeValues.colors.outline
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.Transparent
        ),
        content = content
    )
}

/**
 * Only wraps the plain text with asAnnotatedString and forwards every other argument unchanged to
 * the AnnotatedString overload.
 */
@Composable
fun SingleChoiceListItemButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) = SingleChoiceListItemButton(
    text = text.asAnnotatedString(),
    onClick = onClick,
    modifier = modifier,
    isSelected = isSelected
)

@Composable
fun SingleChoiceListItemButton(
    text: AnnotatedString,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false
) {
    ListItemButton(
        onClick = onClick,
        isSelected = isSelected,
        modifier = modifier
    ) {
        // Passing onClick = null leaves the radio with no click handler of its own, so a tap
        // anywhere on the row reaches the row's onClick, and the radio only mirrors isSelected.
        RadioButton(
            selected = isSelected,
            onClick = null,
            modifier = Modifier.padding(end = 16.dp)
        )
        // weight(1f) is available because the content lambda runs in RowScope; the label takes all
        // the width left after the radio and its 16dp end padding.
        Text(
            text = text,
            style = AppThemeValues.typography.button.asPrimary(),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Preview of four stacked rows in which only the first is selected, for comparing the two border
 * styles.
 */
@Preview
@Composable
fun SingleChoiceListItemButtonPreview() = AppTheme {
    Column(Modifier.padding(32.dp)) {
        SingleChoiceListItemButton(text = "選択肢1", onClick = {}, isSelected = true)
        SingleChoiceListItemButton(text = "声選択信肢2", onClick = {}, isSelected = false)
        SingleChoiceListItemButton(text = "自動応答選択肢3", onClick = {}, isSelected = false)
        SingleChoiceListItemButton(text = "自動応答なし", onClick = {}, isSelected = false)
    }
}
