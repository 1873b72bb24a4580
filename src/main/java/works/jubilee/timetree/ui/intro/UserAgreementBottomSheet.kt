/*
 * Shows a bottom sheet where the user agrees to the terms of service before continuing, with one
 * checkbox per agreement item and an "agree all" row. The public function at the end opens the
 * sheet. It hands off to a stateful screen that keeps the set of checked button types. That screen
 * passes a read-only snapshot of the set, plus a toggle callback, to a stateless screen that draws
 * the rows. Each row reports taps as a set of types to toggle. The submit button unlocks only when
 * every listed item's type is checked and the external enabled flow allows it.
 */
package works.jubilee.timetree.ui.intro

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.res.ColorResources
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.Flow
import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asPrimary
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme
import works.jubilee.timetree.app.composables.ButtonEmphasis
import works.jubilee.timetree.ui.intro.AgreementItem.Companion.toButtonType
import works.jubilee.timetree.app.composables.CallToActionBox
import androidx.compose.material.Divider as HorizontalDivider
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.RoundCheckbox
import works.jubilee.timetree.core.composables.rememberMutableStateListOf
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.composables.view.createBottomSheetWithComposeContent

/**
 * Highlight colour for the required marker on the age requirement row; every other row uses the
 * accent colour instead.
 */
private val ageRequiredColor = Color.Red

/**
 * Builds a row label as the required-field marker, coloured by `required`, followed by a space and
 * the title text. For example, with `required = false`, the marker is in the accent colour and the
 * title stays unstyled.
 */
@Composable
private fun buildRequiredLabel(
    titleResourceId: Int,
    required: Boolean = false
): AnnotatedString {
    val color = if (required) ageRequiredColor else colorResource(ColorResources.accent_light)
    return buildAnnotatedString {
        withStyle(SpanStyle(color = color)) {
            append(stringResource(StringResources.common_required_field_with_parens))
        }
        append(' ')
        append(stringResource(titleResourceId))
    }
}

/**
 * Small round checkbox for a row. It takes the row's interaction source so that pressing anywhere
 * in the row and pressing the box itself go through one source.
 */
@Composable
private fun UserAgreementCheckbox(
    checked: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    RoundCheckbox(
        checked,
        modifier = Modifier.padding(top = 1.dp).wrapContentSize(),
        size = 18.dp,
        strokeWidth = 4.dp,
        checkInsetPadding = 3.dp,
        onCheckedChange = onCheckedChange,
        interactionSource = interactionSource,
    )
}

/**
 * Full-width text button that lays out `startContent`, the label text and `endContent` in one
 * line. The label row has weight 1, so it takes the width left over after `endContent`, which
 * stays pinned at the end.
 */
@Composable
private fun UserAgreementItemTextButton(
    text: AnnotatedString,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    subText: String? = null,
    fontWeight: FontWeight = FontWeight.Bold,
    onClick: () -> Unit = {},
    startContent: @Composable RowScope.() -> Unit = {},
    endContent: @Composable RowScope.() -> Unit = {},
) {
    val horizontalSpacer = 2.dp

    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .minimumInteractiveComponentSize(),
        interactionSource = interactionSource,
        shape = AppTheme.shapes.small,
        contentPadding = PaddingValues(horizontal = 8.dp),
        colors = ButtonDefaults.textButtonColors(Color.Transparent)
    ) {
        Row(
            Modifier.weight(1f).padding(end = horizontalSpacer),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            startContent()

            // With a sub-text, the title and sub-text stack in a column. Without one, the branch
            // below draws the title alone, so each call takes exactly one of the two paths.
            subText?.let {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = text,
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = fontWeight,
                        style = AppTheme.typography.subtitle1.asPrimary()
                    )

                    Text(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        style = AppTheme.typography.subtitle2.asSecondary()
                    )
                }
            }

            if (subText == null) {
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = fontWeight,
                    style = AppTheme.typography.subtitle1.asPrimary()
                )
            }
        }
        // Sits outside the weighted row, so an end icon is never squeezed by long label text.
        endContent()
    }
}

/**
 * One agreement row whose checkbox and whole-row tap both call `onCheckClicked`, so either target
 * toggles the same item.
 */
@Composable
private fun UserAgreementItem(
    text: AnnotatedString,
    subText: String? = null,
    fontWeight: FontWeight,
    checkedItems: Set<ButtonType>,
    buttonType: ButtonType?,
    requiredButtonTypes: Set<ButtonType>,
    onCheckClicked: () -> Unit,
    endContent: @Composable () -> Unit = {},
) {
    // Shared by the text button and the checkbox inside it, so one press registers on both.
    val interactionSource = remember { MutableInteractionSource() }
    // Without a button type this is the "agree all" item, checked once every required item is.
    val checked = buttonType?.let { checkedItems.contains(it) } ?: (checkedItems.containsAll(requiredButtonTypes))
    UserAgreementItemTextButton(
        text = text,
        interactionSource = interactionSource,
        subText = subText,
        fontWeight = fontWeight,
        onClick = onCheckClicked,
        startContent = {
            UserAgreementCheckbox(
                checked,
                interactionSource = interactionSource,
                onCheckedChange = { onCheckClicked() },
            )
        },
        endContent = {
            endContent()
        },
    )
}

/**
 * Preview that renders only an empty bottom-sheet container, without the agreement screen.
 */
@Preview
@Composable
fun UserAgreementPreview() {
    BottomSheetDialogContent {
    }
}

/**
 * Stateless agreement screen: it reads `checkedItems` and reports each tap as a set of types to
 * toggle through `onCheckedItemsChange`. `onClicked` fires only from the open-page arrow, and
 * `onSubmitClicked` only from the call-to-action button.
 */
@Composable
private fun UserAgreementScreen(
    isFirstTimeUser: Boolean,
    checkedItems: Set<ButtonType>,
    requiredButtonTypes: Set<ButtonType>,
    agreeEnabled: Boolean = true,
    onClicked: (ButtonType) -> Unit,
    onCheckedItemsChange: (Set<ButtonType>) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            stringResource(StringResources.terms_of_service_agreement_acceptance_title),
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 40.dp, end = 20.dp, bottom = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.h6.asPrimary()
        )
        Text(
            stringResource(StringResources.terms_of_service_agreement_consent_required_message),
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.subtitle1.asPrimary()
        )
        HorizontalDivider(
            thickness = 16.dp,
            startIndent = 8.dp
        )
        // The "agree all" row has no button type. Tapping it passes the whole required set, so the
        // toggle callback checks whatever is missing, or clears all of them when they are already
        // checked.
        UserAgreementItem(
            text = buildAnnotatedString {
                append(stringResource(StringResources.terms_of_service_agreement_agree_all))
            },
            subText = null,
            fontWeight = FontWeight.Bold,
            checkedItems = checkedItems,
            buttonType = null,
            requiredButtonTypes = requiredButtonTypes,
            onCheckClicked = { onCheckedItemsChange(requiredButtonTypes) },
        )

        // First-time and legacy users see different item lists. The stateful overload picks the
        // same list to build `requiredButtonTypes`, so the rows and the enable check agree.
        val items = if (isFirstTimeUser) {
            UserAgreement.FirstTimeUserAgreement.items
        } else {
            UserAgreement.LegacyUserAgreement.items
        }
        // The age requirement row gets the highlighted marker and bold text. Each row toggles a
        // set holding only its own type.
        items.forEach { agreementItem ->
            UserAgreementItem(
                text = buildRequiredLabel(
                    agreementItem.titleResourceId,
                    required = agreementItem == AgreementItem.AgeRequirement
                ),
                subText = agreementItem.subTextResourceId?.let { stringResource(it) },
                fontWeight = if (agreementItem == AgreementItem.AgeRequirement) FontWeight.Bold else FontWeight.Normal,
                checkedItems = checkedItems,
                buttonType = agreementItem.toButtonType(),
                requiredButtonTypes = requiredButtonTypes,
                onCheckClicked = { onCheckedItemsChange(setOf(agreementItem.toButtonType())) },
                endContent = {
                    // Only the terms of service and the privacy policy can be opened.
                    agreementItem.toButtonType().takeIf {
                        agreementItem in listOf(
                            AgreementItem.TermsOfService,
                            AgreementItem.PrivacyPolicy
                        )
                    }?.let {
                        OpenPageIcon(it, onClicked)
                    }
                }
            )
        }
        // Disabled while the external flag is off or any required type is still unchecked. For
        // example, with required {A, B} and checked {A}, the button stays disabled.
        CallToActionBox(
            onClick = onSubmitClicked,
            text = stringResource(StringResources.terms_of_service_agreement_agree_and_proceed),
            emphasis = ButtonEmphasis.Accent,
            enabled = agreeEnabled && checkedItems.containsAll(requiredButtonTypes),
            minHeight = 44.dp
        )
    }

}

/**
 * Stateful entry point that owns the checked types in a remembered list. It treats every item in
 * the chosen list as required.
 */
@Composable
private fun UserAgreementScreen(
    isFirstTimeUser: Boolean,
    agreeEnabled: Boolean = true,
    onClicked: (ButtonType) -> Unit = { },
    onSubmitClicked: () -> Unit = { },
) {
    // Lives across recompositions of this composable. Because it is a list, duplicates are kept
    // out by the add step below rather than by the type itself.
    val checkedItems = rememberMutableStateListOf<ButtonType>()
    val items = if (isFirstTimeUser) {
        UserAgreement.FirstTimeUserAgreement.items
    } else {
        UserAgreement.LegacyUserAgreement.items
    }
    // Every shown item counts as required, so "agree all" and the submit check both cover the
    // whole list.
    val requiredButtonTypes = items.map { it.toButtonType() }.toSet()

    // `toSet()` hands the stateless screen a snapshot, so it cannot change the list directly and
    // must go through `onCheckedItemsChange`.
    UserAgreementScreen(
        isFirstTimeUser = isFirstTimeUser,
        checkedItems = checkedItems.toSet(),
        requiredButtonTypes = requiredButtonTypes,
        agreeEnabled = agreeEnabled,
        onClicked = onClicked,
        onCheckedItemsChange = { items ->
            // Unchecks the given types if all are checked, otherwise checks the missing ones.
            if (checkedItems.containsAll(items)) {
                checkedItems.removeAll(items)
            } else {
                // Worked example: with checked {A} and the "agree all" set {A, B, C}, not all are
                // contained, so B and C are added. A second tap finds all three checked and
                // removes them, leaving {}. A single row's set {B} flips only B.
                checkedItems.addAll(items.filterNot { it in checkedItems })
            }
        },
        onSubmitClicked = onSubmitClicked
    )
}

/**
 * Arrow button at the end of a row that reports the row's button type through `onClicked`. It has
 * no content description.
 */
@Composable
private fun OpenPageIcon(
    buttonType: ButtonType,
    onClicked: (ButtonType) -> Unit,
) {
    IconButton(
        onClick = { onClicked(buttonType) },
        content = {
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
    )
}

/**
 * Thin wrapper that passes four positional arguments. Because the second one is a Boolean, the
 * call resolves to the stateful `UserAgreementScreen` overload, not the one that takes a checked
 * set.
 */
@Composable
private fun UserAgreementBottomSheet(
    isFirstTimeUser: Boolean,
    agreeEnabled: Boolean = true,
    onClicked: (ButtonType) -> Unit = { },
    onSubmitClicked: () -> Unit = { },
) {
    UserAgreementScreen(
        isFirstTimeUser,
        agreeEnabled,
        onClicked,
        onSubmitClicked
    )
}

/**
 * Creates the bottom-sheet dialog with Compose content and shows it straight away.
 * `onSubmitClicked` receives the dialog's scope instead of a plain callback.
 */
fun showUserAgreementBottomSheet(
    context: Context,
    isFirstTimeUser: Boolean,
    isEnabledFlow: Flow<Boolean>,
    isCancelable: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    onClicked: (ButtonType) -> Unit = { },
    onSubmitClicked: ((DialogScope) -> Unit) = { }
) {
    // `skipCollapsed` and `STATE_EXPANDED` open the sheet fully and keep it out of the collapsed
    // state when dragged down. The content treats the enabled flow as `true` until the flow emits,
    // so the submit button can be active before the first value arrives.
    createBottomSheetWithComposeContent(
        context,
        isCancelable = isCancelable,
        onDismiss = onDismiss,
        builder = {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        },
        content = {
            val enabled by isEnabledFlow.collectAsState(true)
            UserAgreementBottomSheet(
                isFirstTimeUser = isFirstTimeUser,
                agreeEnabled = enabled,
                onClicked = onClicked,
                onSubmitClicked = { onSubmitClicked(this@createBottomSheetWithComposeContent) },
            )
        }
    ).show()
}
