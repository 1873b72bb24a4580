/*
 * Renders a consent bottom sheet in which the user ticks an age requirement, the terms and the
 * privacy policy before the proceed button is enabled. The stateful EULAScreen keeps the ticked
 * IntroSection values in a state list. It hands a set snapshot of that list, plus a toggle
 * callback and a click router, to the stateless EULAScreen, which only lays out rows. Each row is
 * an EULAItem whose text and checkbox both report taps through onCheckClicked with the row's
 * section, or with null for the agree-all row. The chevron icons go through onItemClicked instead,
 * which opens the terms or privacy pages rather than changing any tick.
 */
package works.jubilee.timetree.ui.intro

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors

import works.jubilee.timetree.R
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.app.composables.StrongEmphasisBottomActionButton
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.annotatedStringResource
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.core.composables.RoundCheckbox
import works.jubilee.timetree.core.composables.rememberMutableStateListOf

/**
 * Preview entry point that renders the sheet with no-op callbacks, so ticking works but links and
 * submit do nothing.
 */
@Composable
fun EULAPreview() {
    AppTheme(isPreview = true, themeVariant = ThemeVariant.Variant) {
        EULAScreen(onTOSClicked = {}, onPPClicked = {}, onSubmitClicked = {})
    }
}

/**
 * Show EULA Screen with callbacks.
 * @param onTOSClicked Callback when user clicks on Terms of Service.
 * @param onPPClicked  Callback when user clicks on Privacy Policy.
 * @param onSubmitClicked  Callback when user clicks on Submit button.
 */
@Composable
fun EULABottomSheet(
    onTOSClicked: () -> Unit = {},
    onPPClicked: () -> Unit = {},
    onSubmitClicked: () -> Unit = {}
) {
    // Uses the same theme variant as the preview, so the preview matches what the bottom sheet
    // shows at runtime.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        EULAScreen(
            onTOSClicked = onTOSClicked,
            onPPClicked = onPPClicked,
            onSubmitClicked = onSubmitClicked
        )
    }
}

@Composable
fun EULAScreen(
    onTOSClicked: () -> Unit = {},
    onPPClicked: () -> Unit = {},
    onSubmitClicked: () -> Unit = {},
) {
    // Holds the single source of truth for the ticks; the stateless overload and every checkbox
    // only ever see the set snapshot built from it below.
    val checkedItems = rememberMutableStateListOf<IntroSection>()
    // Toggle logic, where a null section stands for the agree-all row and any non-null section
    // toggles just that row.
    val onCheckClicked: (IntroSection?) -> Unit = { section ->
        when {
            // Compares against a set so duplicates cannot inflate the count. For example, with
            // every entry ticked, tapping agree-all clears them all. With only some ticked, it
            // falls to the next branch and fills in the rest.
            section == null && checkedItems.toSet().size == IntroSection.entries.size -> {
                checkedItems.clear()
            }

            section == null -> {
                // Adds only the entries that are missing, so agree-all never puts a duplicate into
                // the list.
                IntroSection.entries.filter { !checkedItems.contains(it) }.forEach { checkedItems.add(it) }
            }

            // A ticked row is unticked and an unticked one is ticked, so repeated taps alternate.
            checkedItems.contains(section) -> {
                checkedItems.remove(section)
            }

            else -> {
                checkedItems.add(section)
            }
        }
    }

    // Routes row-level clicks: the terms and privacy sections open their pages through the outer
    // callbacks without ticking, while the age section and null fall back to toggling.
    val onClicked: (IntroSection?) -> Unit = {
        when (it) {
            IntroSection.TOS -> onTOSClicked()
            IntroSection.PrivacyPolicy -> onPPClicked()
            IntroSection.AgeRequirement -> onCheckClicked(it)
            null -> onCheckClicked(it)
        }
    }
    // A fresh set is taken from the list on each recomposition, so the stateless screen cannot
    // mutate the ticks directly.
    EULAScreen(
        checkedItems = checkedItems.toSet(),
        onItemClicked = onClicked,
        onCheckClicked = onCheckClicked,
        onSubmitClicked = onSubmitClicked
    )
}

@Composable
fun EULAScreen(
    checkedItems: Set<IntroSection>,
    onItemClicked: (IntroSection?) -> Unit,
    onCheckClicked: (IntroSection?) -> Unit,
    onSubmitClicked: () -> Unit
) {
    // Rows render top to bottom as title, agree-all, divider, age, terms, privacy, then the
    // proceed button.
    BottomSheet {
        // Modal Title
        Text(
            text = annotatedStringResource(
                StringResources.terms_of_service_agreement_title
            ),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = AppTextStyles.run { MaterialTheme.typography.body1.asPrimary() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(
                    top = 16.dp,
                    bottom = 24.dp
                )
        )
        // Agreement All
        EULAItem(
            text = annotatedStringResource(
                StringResources.terms_of_service_agreement_agree_all
            ),
            checkedItems = checkedItems,
            buttonType = null,
            onCheckClicked = onCheckClicked
        )
        // Divider
        HorizontalDivider(thickness = 12.dp, verticalPadding = 16.dp)

        // Age requirement
        EULAItem(
            text = buildRequiredLabel(StringResources.terms_of_service_agreement_age_requirement),
            checkedItems = checkedItems,
            buttonType = IntroSection.AgeRequirement,
            onCheckClicked = onCheckClicked,
            subText = annotatedStringResource(StringResources.terms_of_service_agreement_age_requirement_secondary)
        )

        // TOS Agreement
        EULAItem(
            text = buildRequiredLabel(StringResources.terms_of_service_agreement_terms),
            checkedItems = checkedItems,
            buttonType = IntroSection.TOS,
            onCheckClicked = onCheckClicked,
            endContent = { OpenPageIcon(IntroSection.TOS, onItemClicked) }
        )

        // Privacy Policy agreement
        EULAItem(
            text = buildRequiredLabel(StringResources.terms_of_service_agreement_privacy_policy),
            checkedItems = checkedItems,
            buttonType = IntroSection.PrivacyPolicy,
            onCheckClicked = onCheckClicked,
            endContent = { OpenPageIcon(IntroSection.PrivacyPolicy, onItemClicked) }
        )

        // Agree & Proceed
        StrongEmphasisBottomActionButton(
            modifier = Modifier.padding(top = 32.dp),
            text = stringResource(StringResources.terms_of_service_agreement_agree_and_proceed),
            enabled = checkedItems.containsAll(IntroSection.entries),
            onClick = onSubmitClicked
        )
    }
}

// Prefixes the label with the accent-coloured "required" marker.
@Composable
private fun buildRequiredLabel(id: Int): AnnotatedString {
    // Only the leading "required" marker gets the accent colour. The result is the marker, one
    // space, then the label text looked up from id in the default style.
    val accentColor = LocalAppColors.current.accent
    return buildAnnotatedString {
        withStyle(
            SpanStyle(color = accentColor)
        ) { append(stringResource(StringResources.terms_of_service_agreement_required)) }
        append(' ')
        append(stringResource(id))
    }
}

@Composable
private fun EULACheckbox(
    modifier: Modifier = Modifier,
    checkedItems: Set<IntroSection>,
    buttonType: IntroSection?,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // A null buttonType is the agree-all checkbox, shown ticked only when the set contains every
    // IntroSection entry. Any other checkbox reflects just its own section.
    val isChecked = if (buttonType != null) checkedItems.contains(buttonType)
    else checkedItems.containsAll(IntroSection.entries)
    RoundCheckbox(
        checked = isChecked,
        modifier = modifier
            .padding(top = 1.dp)
            .wrapContentSize(),
        size = 16.dp,
        checkmarkPadding = 4.dp,
        borderWidth = 3.dp,
        onCheckedChange = onCheckedChange,
        interactionSource = interactionSource
    )
}

@Composable
private fun EULAItem(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    subText: AnnotatedString? = null,
    checkedItems: Set<IntroSection>,
    buttonType: IntroSection?,
    onCheckClicked: ((IntroSection?) -> Unit)? = null,
    endContent: @Composable () -> Unit = {}
) {
    // The same interaction source is passed to both the row and its checkbox, so a press on either
    // is reported to one shared source.
    val interactionSource = remember { MutableInteractionSource() }
    // Both the row tap and the checkbox change call onCheckClicked with this row's section. The
    // Boolean from the checkbox is ignored, because the toggle decides the new state from the
    // set's contents.
    SectionItemTextButton(
        modifier = modifier,
        text = text,
        interactionSource = interactionSource,
        onClick = { onCheckClicked?.invoke(buttonType) },
        subText = subText,
        contentPadding = PaddingValues(horizontal = 8.dp),
        leadingContent = {
            EULACheckbox(
                modifier = Modifier.align(Alignment.CenterVertically),
                checkedItems = checkedItems,
                buttonType = buttonType,
                interactionSource = interactionSource,
                onCheckedChange = { onCheckClicked?.invoke(buttonType) }
            )
        },
        trailingContent = { endContent() }
    )
}

/**
 * The chevron passes its section to the click router, which for terms and privacy opens the page
 * and leaves the tick unchanged.
 */
@Composable
private fun OpenPageIcon(
    buttonType: IntroSection,
    onClicked: (IntroSection) -> Unit
) {
    // This icon button sits in the row's trailing slot, apart from the row's own onClick, so
    // tapping it routes only to onClicked.
    IconButton(
        onClick = { onClicked(buttonType) },
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null
            )
        }
    )
}
