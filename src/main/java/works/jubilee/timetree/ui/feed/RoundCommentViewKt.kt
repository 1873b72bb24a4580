/*
 * Renders the feed's rounded comment input bar in Compose. The public RoundCommentView collects
 * the view model's text, expansion, send, color, chat-icon and focus-reset flows, turns them into
 * plain values and passes them to the private stateless RoundCommentView. That overload lays out
 * icons around a multi-line text field, and each icon is an IconTextView hosted through
 * AndroidView inside IconText. Typed input goes from TextField through handleTextFieldValueChange
 * to onTextChanged, but the field always shows the text passed down, so typed characters appear
 * once the caller passes the new text back. Focus changes go to the view model and to
 * updateMenuViewByFocus.
 */
package works.jubilee.timetree.ui.feed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.R.string as StringResources
import flow.lifecycle.collectAsStateLifecycleAware
import app.resources4.StringResources as CommonStringResources
import app.theme.AppTextStyles
import app.theme.AppTheme
import works.jubilee.timetree.core.composables.TextField
import works.jubilee.timetree.ui.common.IconTextView

/**
 * Stores the whole TextFieldValue, then records the new text in textState before deciding whether
 * to notify.
 */
private fun handleTextFieldValueChange(
    onTextChanged: (String) -> Unit,
    textFieldValueState: MutableState<TextFieldValue>,
    textState: MutableState<String>,
    newTextFieldValueState: TextFieldValue,
) {
    // Written before the text check, so selection-only edits such as cursor moves are kept as
    // well.
    writeTextFieldValue(textFieldValueState, newTextFieldValueState)
    // Only notify when the text itself changed, not just the selection or composition
    val areEqual = readTextState(textState) == newTextFieldValueState.text
    // Because textState is updated here, the same text arriving again before the caller recomposes
    // is not reported twice. For example, typing "a" into "" reports "a" once, and a following
    // cursor move that still carries "a" is skipped.
    writeTextState(textState, newTextFieldValueState.text)
    if (!areEqual) {
        onTextChanged(newTextFieldValueState.text)
    }
}

/**
 * Draws the send glyph only while shown. When not enabled, it swaps the given color for the
 * disabled color, and IconText turns off the click.
 */
@Composable
private fun EnterIcon(
    show: Boolean,
    color: Int,
    enabled: Boolean,
    onClick: Function0<Unit>,
) {
    if (show) {
        IconText(
            text = stringResource(StringResources.ic_enter),
            color = if (enabled) color else colorResource(ColorRes.disabled_color).toArgb(),
            textSize = 22f,
            enabled = enabled,
            onClick = onClick,
        )
    }
}

/**
 * Hosts an IconTextView glyph with an unbounded 18dp ripple. When enabled is false, the click and
 * its ripple are off, but the view is still drawn.
 */
@Composable
private fun IconText(
    modifier: Modifier = Modifier,
    text: String,
    color: Int,
    textSize: Float,
    enabled: Boolean = true,
    onClick: Function0<Unit> = {},
) {
    val rippleIndication = ripple(
        bounded = false,
        radius = 18.dp,
        color = colorResource(ColorRes.color_surface_inverse),
    )
    // Remembered so that press interactions keep the same source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val clickableModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = rippleIndication,
        enabled = enabled,
        onClick = onClick,
    )
    // The factory runs only when the view is first created, so changes to text, color or size
    // reach an existing view only through update.
    val factory = remember(text, color, textSize) {
        { context: Context -> createIconTextView(text, color, textSize, context) }
    }
    val update = remember(text, color, textSize) {
        { view: IconTextView -> updateIconTextView(text, color, textSize, view) }
    }
    AndroidView(factory, clickableModifier, update)
}

private fun createIconTextView(text: String, color: Int, textSize: Float, context: Context): IconTextView {
    val view = IconTextView(context)
    view.setText(text)
    view.setTextColor(color)
    view.setTextSize(textSize)
    return view
}

/**
 * AndroidView calls this after creating the view and again when the update lambda changes. It
 * reapplies all three properties rather than checking which one changed.
 */
private fun updateIconTextView(text: String, color: Int, textSize: Float, view: IconTextView) {
    view.setText(text)
    view.setTextColor(color)
    view.setTextSize(textSize)
}

/**
 * Stateless layout. The arrow and enter icons appear only while expanded, the chat icon only when
 * chatVisible is true, and the text field takes the remaining width through weight.
 */
@Composable
private fun RoundCommentView(
    modifier: Modifier = Modifier,
    text: String,
    expanded: Boolean,
    sendEnabled: Boolean,
    chatVisible: Boolean,
    arrowIconColor: Int,
    sendIconColor: Int,
    onClickArrowIcon: Function0<Unit>,
    onClickSendIcon: Function0<Unit>,
    onTextChanged: (String) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(colorResource(ColorRes.color_surface_light))
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ArrowIcon(expanded, onClickArrowIcon, arrowIconColor)
        ChatIcon(chatVisible)
        // The height is bounded between 36dp and 120dp, so the field's unlimited maxLines stop
        // adding height at 120dp. The placeholder uses the comment menu string when the chat icon
        // shows and the event detail hint otherwise.
        EditableCommentText(
            text = text,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = 36.dp, max = 120.dp)
                .onFocusChanged { focusState -> onFocusChanged(focusState.isFocused) }
                .background(Color.Transparent),
            onTextChanged = onTextChanged,
            placeholderText = stringResource(
                if (chatVisible) CommonStringResources.common_menu_comment
                else CommonStringResources.event_detail_comment_hint_v2
            ),
        )
        EnterIcon(expanded, sendIconColor, sendEnabled, onClickSendIcon)
    }
}

private fun readText(state: State<String>): String {
    return state.value
}

private fun readExpanded(state: State<Boolean>): Boolean {
    return state.value
}

private fun invokeOnTextChanged(onTextChanged: (String) -> Unit, text: String) {
    onTextChanged(text)
}

/**
 * Sends the focus flag to the view model first and then to the host's menu callback.
 */
private fun onFocusChanged(viewModel: FeedInputViewModel, updateMenuViewByFocus: (Boolean) -> Unit, isFocused: Boolean) {
    viewModel.setIsFocus(isFocused)
    updateMenuViewByFocus(isFocused)
}

private fun readSendEnabled(state: State<Boolean>): Boolean {
    return state.value
}

@Composable
public fun RoundCommentView(
    viewModel: FeedInputViewModel,
    onClickArrowIcon: Function0<Unit>,
    onClickSendIcon: (String) -> Unit,
    onTextChanged: (String) -> Unit,
    updateMenuViewByFocus: (Boolean) -> Unit,
) {
    val textState = viewModel.text.collectAsStateLifecycleAware()
    val expandedState = viewModel.isExpanded.collectAsStateLifecycleAware()
    val sendEnabledState = viewModel.isSendEnabled.collectAsStateLifecycleAware()
    val arrowIconColorState = viewModel.arrowIconColor.collectAsStateLifecycleAware()
    val sendIconColorState = viewModel.sendIconColor.collectAsStateLifecycleAware()
    val chatIconVisibilityState = viewModel.chatIconVisibility.collectAsStateLifecycleAware()
    val isFocusResetNeededState = viewModel.isFocusResetNeeded.collectAsStateLifecycleAware()
    val focusManager = LocalFocusManager.current
    // Keyed on the flag's value, so the block restarts only when the value changes, and a true
    // that follows true does not clear focus again. When the flag is true, focus is dropped
    // through LocalFocusManager before initFocusResetNeeded is called.
    LaunchedEffect(readFocusResetNeeded(isFocusResetNeededState)) {
        if (readFocusResetNeeded(isFocusResetNeededState)) {
            focusManager.clearFocus()
            viewModel.initFocusResetNeeded()
        }
    }
    var text = readText(textState)
    var expanded = readExpanded(expandedState)
    var sendEnabled = readSendEnabled(sendEnabledState)
    // Sending needs non-empty text. For example, sendEnabled true with text "" gives false, which
    // greys the enter icon and disables its click.
    var sendEnabledWithText = sendEnabled && text.length > 0
    var chatVisible = readChatIconVisibility(chatIconVisibilityState)
    var arrowIconColor = readArrowIconColor(arrowIconColorState)
    var sendIconColor = readSendIconColor(sendIconColorState)
    // invokeSendClick reads textState when the icon is pressed, so the text it sends is the
    // state's value at click time.
    RoundCommentView(
        text = text,
        expanded = expanded,
        sendEnabled = sendEnabledWithText,
        chatVisible = chatVisible,
        arrowIconColor = arrowIconColor,
        sendIconColor = sendIconColor,
        onClickArrowIcon = onClickArrowIcon,
        onClickSendIcon = { invokeSendClick(onClickSendIcon, textState) },
        onTextChanged = { invokeOnTextChanged(onTextChanged, it) },
        onFocusChanged = { onFocusChanged(viewModel, updateMenuViewByFocus, it) },
    )
}

private fun readSendIconColor(state: State<Int>): Int {
    return state.value
}

private fun readArrowIconColor(state: State<Int>): Int {
    return state.value
}

private fun readChatIconVisibility(state: State<Boolean>): Boolean {
    return state.value
}

private fun readFocusResetNeeded(state: State<Boolean>): Boolean {
    return state.value
}

private fun invokeSendClick(onClickSendIcon: (String) -> Unit, textState: State<String>) {
    onClickSendIcon(readText(textState))
}

@Composable
private fun ArrowIcon(
    show: Boolean,
    onClick: Function0<Unit>,
    color: Int,
) {
    if (show) {
        IconText(
            text = stringResource(StringResources.ic_arrow_date),
            color = color,
            textSize = 22f,
            onClick = onClick,
        )
    }
}

@Composable
private fun ChatIcon(visible: Boolean) {
    if (visible) {
        IconText(
            text = stringResource(StringResources.ic_comment),
            color = colorResource(ColorRes.text_secondary).toArgb(),
            textSize = 18f,
            enabled = false,
        )
    }
}

/**
 * A controlled text field: the shown text always comes from the text parameter, while selection
 * and composition live in textFieldValueState.
 */
@Composable
private fun EditableCommentText(
    text: String,
    modifier: Modifier = Modifier,
    onTextChanged: (String) -> Unit,
    placeholderText: String = "",
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered without a key, so it is built once from the first text, and afterwards only its
    // selection and composition are used.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(text)) }
    val textFieldValue = readTextFieldValue(textFieldValueState)
    // Replaces the stored text with the incoming text and keeps selection and composition. The
    // TextFieldValue constructor clamps both to the new length, so a cursor at 5 in "hello"
    // becomes 0 when the text turns to "".
    val newTextFieldValue = textFieldValue.copy(text)
    // SideEffect runs after each successful composition, so any clamped range is written back to
    // state outside of composition.
    SideEffect { syncTextFieldValue(newTextFieldValue, textFieldValueState) }
    // Reset whenever the text parameter changes, so new input is compared against the text the
    // caller last passed in.
    val textState = remember(text) { mutableStateOf(text) }
    // Rebuilt when textState or onTextChanged changes, so the handler never compares against a
    // textState left over from an earlier text.
    val onValueChange = remember(textState, onTextChanged) {
        { newValue: TextFieldValue ->
            handleTextFieldValueChange(onTextChanged, textFieldValueState, textState, newValue)
        }
    }
    val textStyle = with(AppTextStyles) { AppTheme.typography.body2.asPrimary() }
    // The background and every indicator line are transparent, so the field blends into the Row's
    // rounded surface.
    val colors = TextFieldDefaults.textFieldColors(
        textColor = colorResource(ColorRes.text_primary),
        backgroundColor = Color.Transparent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        errorIndicatorColor = Color.Transparent,
        placeholderColor = Color.Transparent,
    )
    val contentPadding = PaddingValues(vertical = 8.dp)
    TextField(
        newTextFieldValue,
        onValueChange,
        modifier,
        textStyle = textStyle,
        placeholder = {
            Text(
                text = placeholderText,
                color = colorResource(ColorRes.text_primary),
                style = textStyle,
            )
        },
        isError = false,
        singleLine = false,
        maxLines = Int.MAX_VALUE,
        interactionSource = interactionSource,
        colors = colors,
        contentPadding = contentPadding,
    )
}

private fun readTextFieldValue(state: MutableState<TextFieldValue>): TextFieldValue {
    return state.value
}

private fun writeTextFieldValue(state: MutableState<TextFieldValue>, value: TextFieldValue) {
    state.value = value
}

// Keeps selection and composition in sync with the value derived from the latest text
private fun syncTextFieldValue(newValue: TextFieldValue, textFieldValueState: MutableState<TextFieldValue>) {
    val current = readTextFieldValue(textFieldValueState)
    // Text is left out of the comparison because the shown value always takes its text from the
    // parameter. Writing only when a range differs avoids a state write on every pass.
    if (newValue.selection != current.selection || newValue.composition != current.composition) {
        writeTextFieldValue(textFieldValueState, newValue)
    }
}

private fun readTextState(state: MutableState<String>): String {
    return state.value
}

private fun writeTextState(state: MutableState<String>, value: String) {
    state.value = value
}
