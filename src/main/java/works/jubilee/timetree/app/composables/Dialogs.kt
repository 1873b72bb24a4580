/*
 * Builds the body of a modal dialog inside a DialogScope: a close button at the top end, the
 * caller's content, up to two call-to-action buttons, and a footer, stacked in a Column. Two
 * ModalDialogContent overloads do the layout. One shows a primary and a secondary action, and the
 * other shows a single action and can hide the close button. Both pass each CallToAction to
 * CallToActionButton, which picks a button composable by the action's subtype and gives its click
 * handler a ModalDialogInterface that dismisses the dialog. FooterContent closes every layout.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme as ThemeValues
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.ModalDialogScope
import works.jubilee.timetree.core.composables.view.DialogContent
import works.jubilee.timetree.core.composables.view.ModalDialogColumnScope
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers

/**
 * Two-action overload. Both actions default to DefaultButton, so two buttons appear unless the
 * caller passes CallToAction.None. isAsianLanguage is read from LocalComposeHelpers when not
 * given, and it decides whether the buttons sit side by side or stacked.
 */
@Composable
fun DialogScope.ModalDialogContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onClose: () -> Unit = {},
    primaryAction: CallToAction = CallToAction.CallToActionButton.DefaultButton(),
    secondaryAction: CallToAction = CallToAction.CallToActionButton.DefaultButton(),
    isAsianLanguage: Boolean = LocalComposeHelpers.current.isAsianLanguage(),
    footerText: String? = null,
    dialogContent: @Composable ModalDialogColumnScope.() -> Unit
) {
    // The outer Column always uses Top and Start. The caller's verticalArrangement and
    // horizontalAlignment reach only DialogContent, so they shape the content block but never move
    // the close button or the actions.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The close button is shown in every case here. Its click dismisses the dialog first and
        // then runs onClose, so onClose runs after dismiss has been requested.
        DialogCloseButton(
            Modifier
                .align(Alignment.End)
                .wrapContentSize(),
            onClick = {
                this@ModalDialogContent.dismiss()
                onClose()
            }
        )
        DialogContent(
            modifier = modifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            dialogContent = dialogContent
        )
        // The button area is skipped only when both actions are None. If just one is None,
        // CallToActionButton emits nothing for it and only the other button is laid out.
        if (primaryAction != CallToAction.None || secondaryAction != CallToAction.None) {
            if (isAsianLanguage) {
                // Primary sits left of secondary. Each button has weight 1f, so they split the
                // width equally after the 20dp side padding and the 8dp gap. For example, a 300dp
                // row gives (300 - 40 - 8) / 2 = 126dp per button. A None action adds no child, so
                // the remaining button takes the whole inner width.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp)
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CallToActionButton(
                        modifier = Modifier.weight(1f),
                        isCompact = false,
                        dialog = this@ModalDialogContent,
                        action = primaryAction
                    )
                    CallToActionButton(
                        modifier = Modifier.weight(1f),
                        isCompact = false,
                        dialog = this@ModalDialogContent,
                        action = secondaryAction
                    )
                }
            } else {
                // Stacked order is the reverse of the Row: secondary comes first with 16dp above
                // it, then primary with 12dp above it. Each button fills the width inside
                // CallToAction.Padding.
                CallToActionButton(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp)
                            .padding(horizontal = CallToAction.Padding)
                            .fillMaxWidth(),
                    isCompact = false,
                    dialog = this@ModalDialogContent,
                    action = secondaryAction
                )
                CallToActionButton(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp)
                            .padding(horizontal = CallToAction.Padding)
                            .fillMaxWidth(),
                    isCompact = false,
                    dialog = this@ModalDialogContent,
                    action = primaryAction
                )
            }
        }

        FooterContent(text = footerText)
    }
}

/**
 * Single-action overload. onClose defaults to an empty lambda, so the close button shows unless
 * the caller passes null.
 */
@Composable
fun DialogScope.ModalDialogContent(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    onClose: (() -> Unit)? = {},
    action: CallToAction = CallToAction.none(),
    footerText: String? = null,
    dialogContent: @Composable ModalDialogColumnScope.() -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (onClose != null) {
            DialogCloseButton(
                Modifier
                    .align(Alignment.End)
                    .wrapContentSize(),
                onClick = {
                    this@ModalDialogContent.dismiss()
                    onClose()
                }
            )
        }
        // weight(1f, false) measures the content after the close button, the action and the
        // footer. Tall content is held to the leftover height instead of pushing the button and
        // footer out. fill = false keeps short content at its own height.
        DialogContent(
            modifier = modifier
                .weight(1f, false),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            dialogContent = dialogContent
        )
        // Only one button is drawn here. It is centred at its own width with no fillMaxWidth,
        // unlike the stacked buttons of the two-action overload.
        if (action != CallToAction.None) {
            CallToActionButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp)
                    .padding(horizontal = CallToAction.Padding),
                dialog = this@ModalDialogContent,
                action = action
            )
        }

        FooterContent(text = footerText)
    }
}

@Composable
fun ModalDialogContentPreview() {
    // This preview sets no action, so only the close button and the message are shown.
    AppTheme {
        ModalDialogScope(ModalDialogInterface { }).ModalDialogContent {
            Text("Title")
            Text("Message\nmessage\nmessage")
        }
    }
}

/**
 * Maps a CallToAction subtype to its button composable and passes the action's label and enabled
 * state through unchanged. Every onClick gets the remembered dismiss interface, so the action
 * decides whether the dialog closes.
 */
@Composable
private fun CallToActionButton(
    modifier: Modifier = Modifier,
    isCompact: Boolean = true,
    dialog: DialogScope,
    action: CallToAction = CallToAction.CallToActionButton.StrongButton()
) {
    // Remembered once without keys, so it keeps the dialog of the first composition
    val dismiss = remember { ModalDialogInterface { dialog.dismiss() } }

    when (action) {
        is CallToAction.CallToActionButton.PlainButton -> {
            OutlinedAccentCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                enabled = action.enabled
            )
        }

        is CallToAction.CallToActionButton.OutlinedButton -> {
            OutlinedCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                enabled = action.enabled
            )
        }

        is CallToAction.CallToActionButton.AccentButton -> {
            AccentCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                enabled = action.enabled
            )
        }

        is CallToAction.CallToActionButton.DestructiveButton -> {
            // DestructiveButton and DefaultButton both render MediumEmphasisCallToActionButton.
            // Only isDestructive = true tells them apart.
            MediumEmphasisCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                isDestructive = true,
                enabled = action.enabled
            )
        }

        is CallToAction.CallToActionButton.DefaultButton -> {
            MediumEmphasisCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                enabled = action.enabled
            )
        }
        is CallToAction.CallToActionButton.StrongButton -> {
            StrongEmphasisCallToActionButton(
                onClick = { action.onClick(dismiss) },
                text = action.label,
                modifier = modifier,
                enabled = action.enabled
            )
        }
        // None emits no node, so the modifier passed in, with its padding or weight, takes no
        // space in the layout.
        CallToAction.None -> {
            // do nothing
        }
    }
}

/**
 * This always adds bottom space. A null text becomes a spacer of CallToAction.Padding, so the
 * dialog's bottom edge matches the case with a footer.
 */
@Composable
private fun ColumnScope.FooterContent(text: String? = null) {
    if (text != null) {
        // The footer text is padded by CallToAction.Padding on every side and centred in the
        // column.
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(CallToAction.Padding),
            textAlign = TextAlign.Center,
            style = with(AppTextStyles) { ThemeValues.typography.body2.asSecondary() }
        )
    } else {
        // The spacer uses the same CallToAction.Padding as the footer text's padding. This keeps
        // the gap below the buttons the same whether or not footer text is present.
        Spacer(modifier = Modifier.height(CallToAction.Padding))
    }
}
