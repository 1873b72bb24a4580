/*
 * Renders text fields on the shared core TextField with transparent indicator lines, a 4dp rounded
 * shape, a minimum height, full width and an optional trailing icon. The String overload leaves
 * the text to the caller. It keeps a remembered TextFieldValue for cursor and composition,
 * rebuilds the displayed value from the caller's string on each composition, and forwards only
 * real text changes. The TextFieldValue overload keeps its value in saveable state, seeded once,
 * and stores whatever the caller's callback returns after each edit. Both overloads share the
 * trailing icon, but only the second one empties its state on Clear.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.section.SectionDefaults
import works.jubilee.timetree.core.composables.TextField

/**
 * In this variant the caller owns the text and must pass each reported string back in as value.
 * The displayed text always comes from value, so typed characters that are not reflected there do
 * not stay on screen.
 */
@Composable
fun EditableText(
  value: String,
  modifier: Modifier = Modifier,
  onValueChange: (String) -> Unit,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  placeholderText: String = "",
  trailingIcon: PasswordFieldAction = PasswordFieldAction.None,
  onTrailingIconClick: () -> Unit = {},
  isError: Boolean = false,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  singleLine: Boolean = true,
  minHeight: Dp = SectionDefaults.defaultMinButtonHeight,
  maxLines: Int = if (singleLine) 1 else Integer.MAX_VALUE,
  textStyle: TextStyle = LocalTextStyle.current,
  placeholderTextStyle: TextStyle = textStyle,
  color: Color = Color.Unspecified,
) {
    // Holds the last selection and composition across recompositions. Its initial text comes from
    // the first value only, and its own text is never shown.
    val effectState = remember { mutableStateOf(TextFieldValue(value)) }
    // Text comes from the caller, selection and composition from the last field state.
    val stateText = effectState.value.copy(text = value)
    // Runs after a successful composition and writes the rebuilt value back only when its
    // selection or composition differs from the stored one. A difference in text alone causes no
    // write.
    SideEffect { syncTextFieldValue(stateText, effectState) }
    // Holds the last text seen and is reset to the caller's value whenever value changes, so each
    // edit is compared against the latest caller text.
    val stringState = remember(value) { mutableStateOf(value) }
    // The slot is null for None, so the field reserves no trailing space. Here the click goes
    // straight to onTrailingIconClick and clears nothing.
    val modifierstate: (@Composable () -> Unit)? = if (trailingIcon != PasswordFieldAction.None) {
        {
            EditableTextTrailingIcon(
                text = value,
                trailingIcon = trailingIcon,
                onClick = onTrailingIconClick
            )
        }
    } else null
    val state = RoundedCornerShape(4.dp)
    // Unspecified keeps the default background from textFieldColors, and any other color becomes
    // the background. Both branches hide every indicator line and use accent for the placeholder.
    val textfieldcolor = if (color == Color.Companion.Unspecified) {
        TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = AppTheme.colors.accent
        )
    } else {
        TextFieldDefaults.textFieldColors(
            backgroundColor = color,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = AppTheme.colors.accent
        )
    }
    // Example: the caller passes "ab" and the user types "c". The new value holding "abc" is
    // stored, compared with "ab", and onValueChange("abc") is called. A later tap that only moves
    // the cursor yields the same "abc" and is not reported.
    TextField(
        value = stateText,
        onValueChange = { newValue ->
            onTextFieldValueChanged(
                onValueChange,
                effectState,
                stringState,
                newValue
            )
        },
        modifier = modifier
            .heightIn(min = minHeight)
            .fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = placeholderText,
                style = placeholderTextStyle
            )
        },
        trailingIcon = modifierstate,
        isError = isError,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = state,
        colors = textfieldcolor,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 0.dp
        )
    )
}

/**
 * In this variant the state owns the value, and the text shown is whatever onValueChange returns
 * for each edit, so the callback can accept, rewrite or reject input. The text and value arguments
 * only seed the state on first composition. Later changes to either are ignored, because the
 * saveable state takes no keys.
 */
@Composable
fun EditableText(
  modifier: Modifier = Modifier,
  text: String? = null,
  value: TextFieldValue = TextFieldValue(text = text.orEmpty()),
  onValueChange: (TextFieldValue) -> TextFieldValue,
  interactionSource: MutableInteractionSource = remember {
    MutableInteractionSource()
  },
  placeholderText: String = "",
  trailingIcon: PasswordFieldAction = PasswordFieldAction.None,
  onTrailingIconClick: () -> Unit = {},
  isError: Boolean = false,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  singleLine: Boolean = true,
  minHeight: Dp = SectionDefaults.defaultMinButtonHeight,
  maxLines: Int = if (singleLine) 1 else Integer.MAX_VALUE,
  textStyle: TextStyle = LocalTextStyle.current,
  placeholderTextStyle: TextStyle = textStyle,
  color: Color = Color.Unspecified,
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions(),
  contentPadding: PaddingValues = PaddingValues(
    start = 16.dp,
    top = 0.dp,
    end = 16.dp,
    bottom = 0.dp
  ),
) {   
    val initialTextFieldValue = value
    
    // Saved with TextFieldValue.Saver, so text, selection and composition survive recreation. On
    // restore, the saved value wins over the value argument.
    val textState = rememberSaveable(stateSaver = TextFieldValue.Saver) 
    {
      val pin =  createTextState(initialTextFieldValue)
      return@rememberSaveable pin
    }
    
    // Runs for every icon type, but only Clear empties the field. That reset bypasses
    // onValueChange, so the caller learns of it only through onTrailingIconClick.
    val trailingIconClick = { 
        clearAndInvoke(
            trailingIconType = trailingIcon,
            textFieldValueState = textState,
            onTrailingIconClick = onTrailingIconClick
        )
    }
    
    val state = textState.value
    val modifierNonNull: (@Composable () -> Unit)? =
        if (trailingIcon != PasswordFieldAction.None) {
            {
                // Reads the current state text, so the icon disappears as soon as the field is
                // empty, including right after Clear.
                EditableTextTrailingIcon(
                    text = textState.value.text,
                    trailingIcon = trailingIcon,
                    onClick = trailingIconClick
                )
            }
        } else null
    val state2 = RoundedCornerShape(4.dp)
    // Follows the same coloring rule as the String overload, except that placeholders use
    // textSecondary instead of accent.
    val textfieldcolor = if (color == Color.Companion.Unspecified) {
        TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            placeholderColor = AppTheme.colors.textSecondary
        )
    } else   TextFieldDefaults.textFieldColors(
        backgroundColor = color,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        placeholderColor = AppTheme.colors.textSecondary
    )
    // Unlike the String overload, this call passes keyboard options, keyboard actions and content
    // padding through from the caller.
    TextField(
        value = state,
        onValueChange = { newValue -> applyTextChange(textState, onValueChange, newValue) },
        modifier = modifier
            .heightIn(min = minHeight)
            .fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = placeholderText,
                style = placeholderTextStyle
            )
        },
        trailingIcon = modifierNonNull,
        isError = isError,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        shape = state2,
        colors = textfieldcolor,
        contentPadding = contentPadding
    )
}
/**
 * Shows a 20dp circular button with the glyph for the given action, or nothing for None or empty
 * text. The Clear and visibility buttons therefore never appear on an empty field.
 */
@Composable
private fun EditableTextTrailingIcon(
  text: String,
  trailingIcon: PasswordFieldAction = PasswordFieldAction.None,
  onClick: () -> Unit = {}
) {
    // Nothing is shown without an icon type or while the text is empty.
    if (trailingIcon == PasswordFieldAction.None || text.isEmpty()) return

    IconButton(
        onClick = onClick,
        content = {
            val modifier3 = Modifier.size(20.dp).clip(CircleShape)
            val modifier2 = modifier3.background(
                color = AppTheme.colors.iconTintSecondary
            )
            val modifier = modifier2.padding(4.dp)
            val iconcontent =
                when (trailingIcon) {
                    PasswordFieldAction.None -> Icons.Default.Clear
                    PasswordFieldAction.Clear -> Icons.Default.Clear
                    PasswordFieldAction.ShowPassword -> Icons.Default.Visibility
                    PasswordFieldAction.HidePassword -> Icons.Default.VisibilityOff
                }
            val paint = if (isSystemInDarkTheme()) {
                // In dark theme the glyph is tinted with primary text color, and in light theme
                // with the inverse color. Either way it sits on the iconTintSecondary circle.
                AppTheme.colors.textPrimary
            } else {
                AppTheme.colors.textPrimaryInverse
            }
            Icon(
                imageVector = iconcontent,
                contentDescription = "",
                modifier = modifier,
                tint = paint
            )
        }
    )
}
/**
 * Clears the state before calling back, so it is already empty when onTrailingIconClick runs.
 * Visibility actions leave the text unchanged and only notify.
 */
private fun clearAndInvoke(
  trailingIconType: PasswordFieldAction,
  textFieldValueState: MutableState<TextFieldValue>,
  onTrailingIconClick: () -> Unit,
) {
    if (trailingIconType == PasswordFieldAction.Clear) {
        apply(TextFieldValue(), textFieldValueState)
    }
    onTrailingIconClick()
}
private fun applyTextChange(
  textFieldStateValue: MutableState<TextFieldValue>,
  onValueChange: (TextFieldValue) -> TextFieldValue,
  it2: TextFieldValue,
) {
    // The callback's return value is stored, not the raw edit. Returning an unchanged earlier
    // value keeps the field as it was.
    val text = onValueChange(it2)
    apply(text, textFieldStateValue)
}
private fun setStringState(stringstate: MutableState<String>, value: String) {
    stringstate.value = value
}
private fun apply(
  setvalue: TextFieldValue,
  setPremiumitem: MutableState<TextFieldValue>,
) {
	 setPremiumitem.value = setvalue
}

private fun onTextFieldValueChanged(
  onValueChange: (String) -> Unit,
  stateText: MutableState<TextFieldValue>,
  stringState: MutableState<String>,
  newTextFieldValueState: TextFieldValue,
) {
    // Stores the full value first, so the selection and composition from this edit are kept even
    // when the text is not reported.
    apply(newTextFieldValueState, stateText)
    // Only text changes are reported; selection-only updates stay local.
    val result = stateString(stringState) == newTextFieldValueState.text
    // Updated before the callback, so the same text arriving again from the field is not reported
    // twice.
    setStringState(stringState, newTextFieldValueState.text)
    if (!result) {
        onValueChange(newTextFieldValueState.text)
    }
}
private fun stateString(state: MutableState<String>) : String {
	 // component1 of a MutableState returns its current value.
	 return  state.component1()
}
private fun syncTextFieldValue(
    source: TextFieldValue,
    effectState: MutableState<TextFieldValue>
) {
    val localState = effectState.component1()
    // Despite its name, this is true when the two values differ in selection or composition.
    val equal =
        !(source.selection == localState.selection &&
                source.composition == localState.composition)
    if (equal) {
        effectState.value = source
    }
}
/**
 * Returns plain state built with mutableStateOf. The rememberSaveable call around it is what keeps
 * it across recompositions and restores.
 */
private fun createTextState(
  initialTextFieldValue: TextFieldValue,
): MutableState<TextFieldValue> {
	val mutablepremiumfeatureitem = mutableStateOf(initialTextFieldValue)
	
	return mutablepremiumfeatureitem
}
