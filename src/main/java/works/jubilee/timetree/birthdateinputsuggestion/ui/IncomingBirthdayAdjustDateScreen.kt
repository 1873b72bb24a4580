/*
 * Shows a dialog where the user confirms or changes a birthdate, with different texts for
 * recurrent and single events. The public entry picks one of two wrappers based on isRecurrence.
 * Each wrapper resolves its title, two button labels and description from string resources and
 * hands them to one shared content composable. That content holds the picked date in local state,
 * derives the age at the next birthday from it, and returns the picked date through the CTA
 * callback, to which the entry adds the birthdayTarget. Two previews render each wrapper with a
 * fixed birthdate.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import app.resource2.PluralResources
import app.resources4.StringResources
import app.theme3.AppTextStyles
import app.theme3.LocalAppColors

import birthday.BirthdayTarget

import org.threeten.bp.LocalDate as LocalDate2
import selector.DropdownSelectorDefaults

import works.jubilee.timetree.core.compose.pxToDp

import wheelpicker.WheelDatePicker

import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.composables.Dismissible
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemeVariant

import java.util.Locale

/**
 * Entry point, callable only with a Dismissible receiver, which the private wrappers also require.
 * Both branches wrap the single-date callback so the caller always gets back the birthdayTarget it
 * passed in, even on the single-event path where the target changes no text. currentLocale
 * defaults from LocalComposeHelpers and is passed down to the date picker.
 */
@Composable
fun Dismissible.IncomingBirthdayAdjustDateScreen(
    birthdate: LocalDate2,
    isRecurrence: Boolean,
    currentLocale: Locale = LocalComposeHelpers.current.currentLocale(),
    birthdayTarget: BirthdayTarget,
    onClose: () -> Unit,
    onCTAButtonClicked: (date: LocalDate2, birthdayTarget: BirthdayTarget) -> Unit,
) {
    if (isRecurrence) {
        IncomingBirthdayAdjustDateForRecurrenceEvent(
            currentLocale = currentLocale,
            birthdate = birthdate,
            birthdayTarget = birthdayTarget,
            onClose = onClose,
            onCTAButtonClicked = { onCTAButtonClicked(it, birthdayTarget) },
        )
    } else {
        IncomingBirthdayAdjustDateForSingleEvent(
            currentLocale = currentLocale,
            birthdate = birthdate,
            onClose = onClose,
            onCTAButtonClicked = { onCTAButtonClicked(it, birthdayTarget) },
        )
    }
}

/**
 * Preview of the single-event texts with a fixed birthdate under the Variant theme; its callbacks
 * do nothing.
 */
@Composable
@Preview
fun NotRecurrentEventPreview() {
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Variant,
    ) {
        Surface {
            IncomingBirthdayAdjustDateForSingleEvent(
                birthdate = LocalDate2.of(1990, 1, 2),
                onClose = {},
                onCTAButtonClicked = {},
            )
        }
    }
}

/**
 * Preview of the recurrent-event texts for BirthdayTarget.Other under the Normal theme, with no-op
 * callbacks.
 */
@Composable
@Preview
fun RecurrentEventPreview() {
    AppTheme(
        isPreview = true,
        themeVariant = ThemeVariant.Normal,
    ) {
        Surface {
            IncomingBirthdayAdjustDateForRecurrenceEvent(
                birthdate = LocalDate2.of(1995, 5, 5),
                birthdayTarget = BirthdayTarget.Other,
                onClose = {},
                onCTAButtonClicked = {},
            )
        }
    }
}

/**
 * Recurrent-event texts. Only the title depends on birthdayTarget; the button labels and
 * description are the same for every target.
 */
@Composable
private fun Dismissible.IncomingBirthdayAdjustDateForRecurrenceEvent(
    modifier: Modifier = Modifier,
    currentLocale: Locale = LocalComposeHelpers.current.currentLocale(),
    birthdate: LocalDate2,
    birthdayTarget: BirthdayTarget,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (newDate: LocalDate2) -> Unit = {},
) {
    val title = stringResource(
        when (birthdayTarget) {
            // Other gets its own title. Every other BirthdayTarget value reaches the important
            // title through else.
            BirthdayTarget.Other -> StringResources.birthday_input_dialog_recurrent_other_title
            else -> StringResources.birthday_input_dialog_recurrent_important_title
        },
    )
    val unchangedDateButtonLabel = stringResource(
        StringResources.birthday_input_dialog_recurrent_date_unchanged_cta_button_label,
    )
    val changedDateButtonLabel = stringResource(
        StringResources.birthday_input_dialog_recurrent_cta_button_label,
    )
    val description = stringResource(
        StringResources.birthday_input_dialog_birthdate_field_description,
    )
    IncomingBirthdayAdjustDateContent(
        modifier = modifier,
        currentLocale = currentLocale,
        title = title,
        changedDateButtonLabel = changedDateButtonLabel,
        unchangedDateButtonLabel = unchangedDateButtonLabel,
        descriptionLabel = description,
        initialDate = birthdate,
        onClose = onClose,
        onCTAButtonClicked = onCTAButtonClicked,
    )
}

/**
 * Single-event texts: a fixed title and labels with no target. The description resource is the
 * same one the recurrent wrapper uses.
 */
@Composable
private fun Dismissible.IncomingBirthdayAdjustDateForSingleEvent(
    modifier: Modifier = Modifier,
    currentLocale: Locale = LocalComposeHelpers.current.currentLocale(),
    birthdate: LocalDate2,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (newDate: LocalDate2) -> Unit = {},
) {
    val title = stringResource(
        StringResources.birthday_input_dialog_not_recurrent_title,
    )
    val unchangedDateButtonLabel = stringResource(
        StringResources.birthday_input_dialog_not_recurrent_date_unchanged_cta_button_label,
    )
    val changedDateButtonLabel = stringResource(
        StringResources.birthday_input_dialog_not_recurrent_cta_button_label,
    )
    val description = stringResource(
        StringResources.birthday_input_dialog_birthdate_field_description,
    )
    IncomingBirthdayAdjustDateContent(
        modifier = modifier,
        currentLocale = currentLocale,
        title = title,
        changedDateButtonLabel = changedDateButtonLabel,
        unchangedDateButtonLabel = unchangedDateButtonLabel,
        descriptionLabel = description,
        initialDate = birthdate,
        onClose = onClose,
        onCTAButtonClicked = onCTAButtonClicked,
    )
}

/**
 * Shared dialog body. When descriptionLabel is null, only the age line is shown. The
 * unchanged-date label shows while the picked date equals initialDate, and the changed-date label
 * shows otherwise.
 */
@Composable
private fun Dismissible.IncomingBirthdayAdjustDateContent(
    modifier: Modifier = Modifier,
    currentLocale: Locale = LocalComposeHelpers.current.currentLocale(),
    title: String,
    changedDateButtonLabel: String,
    unchangedDateButtonLabel: String,
    descriptionLabel: String? = null,
    initialDate: LocalDate2,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (newDate: LocalDate2) -> Unit = {},
) {
    // remember has no key, so if a later recomposition passes a different initialDate, the picked
    // date is kept rather than reset. The CTA label then compares the picked date against the new
    // initialDate.
    var selectedDate by remember { mutableStateOf(initialDate) }
    val composeHelpers = LocalComposeHelpers.current
    // today is captured once when this content enters composition and is not state. It stays fixed
    // while the dialog is open, and both the age and the picker's year range use this one value.
    val today = remember { composeHelpers.today() }
    // The years are subtracted, plus one when this year's birthday has already passed, giving the
    // age at the next birthday. The picker allows years 1900 through next year, so picking next
    // year can give -1 or 0.
    val ageAtNextBirthdate by remember {
        // Example: with today in June and a January birthdate 34 years back, 34 plus 1 gives 35. A
        // birthdate falling on today's month and day gives 34, because isBefore is false on the
        // birthday itself. withYear moves Feb 29 to Feb 28 in a non-leap year. Only selectedDate
        // is state here, so the value updates after each picker change.
        derivedStateOf { (today.year - selectedDate.year) + if (selectedDate.withYear(today.year).isBefore(today)) 1 else 0 }
    }
    // Measured width of the dialog content in pixels, used to size the date picker.
    var pickerWidth by remember { mutableIntStateOf(0) }
    // The age serves both as the quantity that selects the plural form and as the format argument
    // shown in the text.
    val ageLabel = pluralStringResource(
        PluralResources.birthday_input_dialog_birthdate_field_age_at_next_birthdate,
        ageAtNextBirthdate,
        ageAtNextBirthdate,
    )
    // A newline separates the optional description from the age, so the centered Text shows them
    // as two lines.
    val description = buildAnnotatedString {
        if (descriptionLabel != null) {
            append(descriptionLabel)
            append('\n')
        }
        append(ageLabel)
    }
    // onGloballyPositioned comes after both padding modifiers, so the width it records is the
    // content width inside the 24 dp side padding. On the first frame pickerWidth is 0, so the
    // picker gets zero width until this callback writes the measured width and the state change
    // recomposes.
    ModalDialogContent(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(bottom = 24.dp)
            .onGloballyPositioned { coordinates ->
                pickerWidth = coordinates.size.width
            },
        content = {
            AutoSizeText(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                style = with(AppTextStyles) { MaterialTheme.typography.h6.asPrimary() },
                fontSize = MaterialTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold,
                contentAlignment = Alignment.Center,
                maxLines = 2,
            )
            WheelDatePicker(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                yearsRange = (1900..today.year + 1),
                locale = currentLocale,
                startDate = selectedDate,
                textStyle = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.Bold,
                ),
                textColor = LocalAppColors.current.textPrimary,
                selectorProperties = DropdownSelectorDefaults.selectorProperties(
                    backgroundColor = LocalAppColors.current.layer2,
                    border = null,
                ),
                dropDownSelectorTextStyle = MaterialTheme.typography.body2,
                dropDownSelectorTextColor = LocalAppColors.current.textSecondary,
                size = DpSize(
                    width = pickerWidth.pxToDp(),
                    height = 128.dp,
                ),
                onValueChange = { date ->
                    selectedDate = date
                },
            )
            Text(
                text = description,
                modifier = Modifier
                    .padding(
                        start = 24.dp,
                        top = 16.dp,
                        end = 24.dp,
                        bottom = 12.dp,
                    )
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                style = with(AppTextStyles) { MaterialTheme.typography.caption.asAccent() },
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        },
        onClose = onClose,
        primaryCta = CallToAction.strongButton(
            buttonLabel = if (selectedDate.isEqual(initialDate)) {
                // isEqual compares calendar dates, so picking another date and then returning to
                // the original brings this label back.
                unchangedDateButtonLabel
            } else {
                changedDateButtonLabel
            },
        ) {
            // Sends the currently picked date even when it equals initialDate; only the label
            // shows whether it changed.
            onCTAButtonClicked(selectedDate)
        },
    )
}
