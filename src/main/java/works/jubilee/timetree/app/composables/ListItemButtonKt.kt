/*
 * Builds full-width rounded outlined buttons whose border thickness and color show selection, plus
 * single-choice rows with a radio indicator built on them. The String overload converts its text
 * and delegates to the AnnotatedString overload, which fills the base button with a radio and
 * weighted text. The caller owns the selection state: nothing here toggles isSelected, so onClick
 * must update it.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.AppTextStyles.Companion.asPrimary
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.asAnnotatedString
import works.jubilee.timetree.core.composables.RadioButton

/**
 * 可变高度的选项按钮
 */
@Composable
public fun ListItemButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  isSelected: Boolean = false,
  content: @Composable RowScope.() -> Unit,
) {
  val shape = RoundedCornerShape(12.dp)
  // Selected rows get a 1dp border and unselected rows 0.5dp.
  val borderWidth: Dp = if (isSelected) 1.dp else 0.5.dp
  // Despite its name, this color is used only for the border stroke, not for any text.
  val textColor = if (isSelected) {
    LocalAppColors.current.textPrimary
  } else {
    LocalAppColors.current.outline
  }
  // The minimum height of 44dp lets taller content grow the button rather than clip it.
  OutlinedButton(
    onClick = onClick,
    modifier.heightIn(min = 44.dp)
      .fillMaxWidth(),
    shape = shape,
    border = BorderStroke(borderWidth, textColor),
    colors = ButtonDefaults.outlinedButtonColors(
      backgroundColor = Color.Transparent,
    ),
    content = content,
  )
}

@Composable
public fun SingleChoiceListItemButton(
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  isSelected: Boolean = false,
) {
  SingleChoiceListItemButton(text.asAnnotatedString(), onClick, modifier, isSelected)
}

@Composable
public fun SingleChoiceListItemButton(
  text: AnnotatedString,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  isSelected: Boolean = false,
) {
  ListItemButton(onClick, modifier, isSelected = isSelected) {
    // Passing a null onClick makes the radio display-only, so taps reach the whole button's
    // onClick instead.
    RadioButton(
      selected = isSelected,
      onClick = null,
      modifier = Modifier.padding(end = 16.dp),
    )
    // Weight 1f gives the text the width left after the radio and its 16dp end padding, so long
    // text wraps inside the row.
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      style = MaterialTheme.typography.button.asPrimary(),
    )
  }
}

/**
 * This has no preview annotation, so it is an ordinary composable that renders ListItemPreviews
 * inside AppTheme with preview mode on.
 */
@Composable
public fun SingleChoiceListItemButtonPreview() = AppTheme(isPreview = true) {
  ListItemPreviews()
}
