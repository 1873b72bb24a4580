/*
 * Composables for a checkbox row that works as one text button: CheckboxButton draws a checkbox, a
 * small gap and caller content inside a TextButton centred in its column, and TermsCheckbox fills
 * it from a CheckboxState. The button and the checkbox share one interaction source, so pressing
 * anywhere on the button shows the press on the checkbox too. In TermsCheckbox, a tap on the
 * "terms" link span calls onHyperLinkClick, and a tap anywhere else toggles the box through
 * onCheckedChange.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.core.compose.fromHtmlToAnnotatedString
import works.jubilee.timetree.core.composables.Checkbox

@Composable
fun ColumnScope.CheckboxButton(
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    elevation: ButtonElevation? = null,
    shape: Shape = AppTheme.shapes.small,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClicked: () -> Unit,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    checkBoxColors: CheckboxColors = CheckboxDefaults.colors(
        checkedColor = AppTheme.colors.iconTintAccent,
        uncheckedColor = AppTheme.colors.iconTintSub,
        checkmarkColor = AppTheme.colors.textPrimaryInverse
    ),
    content: @Composable RowScope.() -> Unit
) {
    TextButton(
        onClick = onClicked,
        modifier = modifier.align(Alignment.CenterHorizontally),
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // With a null onCheckedChange the checkbox holds no toggle handler of its own, so the
        // button's onClicked is the only toggle path and isChecked must be updated by the caller.
        Checkbox(
            checked = isChecked,
            onCheckedChange = null,
            interactionSource = interactionSource,
            colors = checkBoxColors,
        )
        Spacer(Modifier.width(4.dp))
        content()
    }
}

@Composable
fun ColumnScope.TermsCheckbox(checkboxState: CheckboxState) {
    CheckboxButton(
        modifier = checkboxState.modifier,
        isChecked = checkboxState.isChecked,
        onClicked = { checkboxState.onCheckedChange() },
    ) {
        // The HTML label becomes styled text in which the "terms" tag is tied to
        // checkboxState.link, so its annotation item carries that link.
        val annotatedString = checkboxState.label.fromHtmlToAnnotatedString(
            color = AppTheme.colors.accent,
            hyperLinkTagProvider = { "terms" },
            textMap = mapOf("terms" to checkboxState.link))
        ClickableText(
            text = annotatedString,
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary),
            onClick = { offset ->
                annotatedString.getStringAnnotations("terms", offset, offset)
                    .firstOrNull()?.also { span ->
                        checkboxState.onHyperLinkClick(span.item)
                    } ?: checkboxState.onCheckedChange()
            }
        )
    }
}
