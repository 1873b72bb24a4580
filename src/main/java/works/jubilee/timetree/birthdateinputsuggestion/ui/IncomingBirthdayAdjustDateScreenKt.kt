/*
 * Shows a dialog in which the user confirms or corrects a birthdate on a wheel date picker. The
 * public entry point chooses recurrent or single-event wording, and both wrappers feed one shared
 * content composable that differs only in its title and button labels. That content keeps the
 * picked date in remembered state and shows the age at the next birthday worked out from it. When
 * the primary button is tapped, the picked date goes back to the caller together with the
 * unchanged birthday target.
 */
package works.jubilee.timetree.birthdateinputsuggestion.ui

import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults as r_2
import androidx.compose.material.Text
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
import birthday.BirthdayTarget
import java.util.Locale
import org.threeten.bp.LocalDate
import works.jubilee.timetree.R
import app.theme.AppTextStyles
import works.jubilee.timetree.core.compose.pxToDp
import works.jubilee.timetree.app.composables.CallToAction
import works.jubilee.timetree.app.composables.ModalDialogContent
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.AutoSizeText
import works.jubilee.timetree.core.composables.DialogScope
import works.jubilee.timetree.core.composables.ModalDialogInterface
import works.jubilee.timetree.core.composables.ModalDialogScope
import com.commandiron.wheel_picker_compose.WheelDatePicker
import app.theme.AppTheme

/**
 * Both branches pass the same birthdayTarget back through onCTAButtonClicked, but only the
 * recurrent branch lets it change the wording.
 */
@Composable
fun DialogScope.IncomingBirthdayAdjustDateScreen(birthdate: LocalDate, isRecurrent: Boolean, locale: Locale = LocalComposeHelpers.current.currentLocale(), birthdayTarget: BirthdayTarget, onClose: () -> Unit, onCTAButtonClicked: (LocalDate, BirthdayTarget) -> Unit) {
    if (isRecurrent) {
        IncomingBirthdayAdjustDateForRecurrenceEvent(
            locale = locale,
            birthdate = birthdate,
            birthdayTarget = birthdayTarget,
            onClose = onClose,
            onCTAButtonClicked = { onCTAButtonClicked(it, birthdayTarget) }
        )
    } else {
        // The single-event path takes no target, so its title stays the same for every
        // BirthdayTarget. The lambda still adds the target from the enclosing scope.
        IncomingBirthdayAdjustDateForSingleEvent(
            locale = locale,
            birthdate = birthdate,
            onClose = onClose,
            onCTAButtonClicked = { onCTAButtonClicked(it, birthdayTarget) }
        )
    }
}

/**
 * Resolves the recurrent strings and hands them to the shared content along with the caller's date
 * and callbacks.
 */
@Composable
private fun DialogScope.IncomingBirthdayAdjustDateForRecurrenceEvent(
    modifier: Modifier = Modifier,
    locale: Locale = LocalComposeHelpers.current.currentLocale(),
    birthdate: LocalDate,
    birthdayTarget: BirthdayTarget,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (LocalDate) -> Unit = {}
) {
    IncomingBirthdayAdjustDateContent(
        modifier = modifier,
        locale = locale,
        title = stringResource(
            when (birthdayTarget) {
                // Only Other gets its own title, and every other target shares the important
                // title.
                BirthdayTarget.Other -> R.string.birthday_input_dialog_recurrent_other_title
                else -> R.string.birthday_input_dialog_recurrent_important_title
            },
        ),
        dateUnchangedCtaButtonLabel = stringResource(R.string.birthday_input_dialog_recurrent_date_unchanged_cta_button_label),
        ctaButtonLabel = stringResource(R.string.birthday_input_dialog_recurrent_cta_button_label),
        birthdateFieldDescription = stringResource(R.string.birthday_input_dialog_birthdate_field_description),
        birthdate = birthdate,
        onClose = onClose,
        onCTAButtonClicked = onCTAButtonClicked
    )
}

/**
 * Same as the recurrent wrapper, but with fixed not-recurrent strings and no target-dependent
 * title.
 */
@Composable
private fun DialogScope.IncomingBirthdayAdjustDateForSingleEvent(
    modifier: Modifier = Modifier,
    locale: Locale = LocalComposeHelpers.current.currentLocale(),
    birthdate: LocalDate,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (LocalDate) -> Unit = {}
) {
    IncomingBirthdayAdjustDateContent(
        modifier = modifier,
        locale = locale,
        title = stringResource(R.string.birthday_input_dialog_not_recurrent_title),
        dateUnchangedCtaButtonLabel = stringResource(R.string.birthday_input_dialog_not_recurrent_date_unchanged_cta_button_label),
        ctaButtonLabel = stringResource(R.string.birthday_input_dialog_not_recurrent_cta_button_label),
        birthdateFieldDescription = stringResource(R.string.birthday_input_dialog_birthdate_field_description),
        birthdate = birthdate,
        onClose = onClose,
        onCTAButtonClicked = onCTAButtonClicked
    )
}

@Composable
@Preview
fun NotRecurrentEventPreview() {
    // Uses today as the birthdate, so the button shows the date-unchanged label and the age text
    // is computed with 0: the years match and today is not before itself.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        ModalDialogScope(ModalDialogInterface { }).IncomingBirthdayAdjustDateScreen(
            birthdate = LocalComposeHelpers.current.today(),
            isRecurrent = false,
            birthdayTarget = BirthdayTarget.Other,
            onClose = {},
            onCTAButtonClicked = { _, _ -> }
        )
    }
}

@Composable
@Preview
fun RecurrentEventPreview() {
    // Same inputs as the previous preview except for the theme variant and isRecurrent, which
    // switches to the recurrent wording for BirthdayTarget.Other.
    AppTheme(themeVariant = ThemeVariant.Normal) {
        ModalDialogScope(ModalDialogInterface { }).IncomingBirthdayAdjustDateScreen(
            birthdate = LocalComposeHelpers.current.today(),
            isRecurrent = true,
            birthdayTarget = BirthdayTarget.Other,
            onClose = {},
            onCTAButtonClicked = { _, _ -> }
        )
    }
}

/**
 * Holds the picker's current value and uses it to work out the age text and the button label; only
 * the primary button reports that value to the caller.
 */
@Composable
private fun DialogScope.IncomingBirthdayAdjustDateContent(
    modifier: Modifier = Modifier,
    locale: Locale = LocalComposeHelpers.current.currentLocale(),
    title: String,
    ctaButtonLabel: String,
    dateUnchangedCtaButtonLabel: String,
    birthdateFieldDescription: String? = null,
    birthdate: LocalDate,
    onClose: () -> Unit = {},
    onCTAButtonClicked: (LocalDate) -> Unit = {}
) {
    // The remember call has no key, so a later change of the birthdate argument does not reset the
    // selection while this composable stays in the composition.
    var selectedDate: LocalDate by remember { mutableStateOf(birthdate) }
    // Stays 0 until the first layout pass reports a width, so on the first frame the picker is
    // given a zero width and then recomposes at full width.
    var pickerWidth by remember { mutableIntStateOf(0) }
    val composeHelpers = LocalComposeHelpers.current
    // Captured once, so a dialog left open past midnight keeps the earlier day both for the age
    // and for the upper end of the year range.
    val today = remember { composeHelpers.today() }
    // The years are subtracted, plus one when this year's birthday has already passed, giving the
    // age at the next birthday. Picking next year, which the year range allows, can give -1 or 0.
    val age = today.run { (year - selectedDate.year) + if (selectedDate.withYear(year).isBefore(this)) 1 else 0 }
    // With today 2024-06-10, a picked date of 1990-03-01 gives 34 + 1 = 35 because March has
    // passed, while 1990-12-01 gives 34 + 0 = 34. A February 29 date shifted into a non-leap year
    // becomes February 28. The age is passed twice: once to pick the plural form and once as the
    // format argument.
    val ageAtNextBirthday =
        pluralStringResource(
            R.plurals.birthday_input_dialog_birthdate_field_age_at_next_birthdate,
            age,
            age,
        )
    // A description is followed by a newline and then the age line; a null description leaves only
    // the age line.
    val descriptionText =
        buildAnnotatedString {
            if (birthdateFieldDescription != null) {
                appendLine(birthdateFieldDescription)
            }
            append(ageAtNextBirthday)
        }
    // The width measured here feeds pickerWidth, which is converted back to dp for the picker. The
    // button label compares the selection with the original birthdate using isEqual, so scrolling
    // away and back restores the unchanged label. The year range runs from 1900 to next year. The
    // picker writes each selection into selectedDate, and that recomposes the age text and the
    // label.
    ModalDialogContent(
        modifier =
            modifier
                .padding(horizontal = 24.dp)
                .padding(bottom = 24.dp)
                // The date picker takes the measured width of the dialog content
                .onGloballyPositioned { pickerWidth = it.size.width },
        onClose = onClose,
        primaryAction =
            CallToAction.strongButton(
                label = if (selectedDate.isEqual(birthdate)) dateUnchangedCtaButtonLabel else ctaButtonLabel,
                onClick = { onCTAButtonClicked(selectedDate) }
            ),
        dialogContent = {
            AutoSizeText(
                text = title,
                modifier = Modifier.padding(horizontal = 32.dp).align(Alignment.CenterHorizontally).fillMaxWidth(),
                fontSize = AppTheme.typography.h6.fontSize,
                fontWeight = FontWeight.Bold,
                alignment = Alignment.Center,
                maxLines = 2,
                style = with(AppTextStyles) { AppTheme.typography.h6.asPrimary() }
            )
            WheelDatePicker(
                modifier = Modifier.padding(top = 24.dp).align(Alignment.CenterHorizontally).fillMaxWidth(),
                value = selectedDate,
                yearsRange = 1900..today.year + 1,
                pickerSize = DpSize(pxToDp(pickerWidth), 128.dp),
                locale = locale,
                selectedTextStyle = AppTheme.typography.body2.copy(fontWeight = FontWeight.Bold),
                selectedTextColor = AppTheme.colors.textPrimary,
                textStyle = AppTheme.typography.body2,
                textColor = AppTheme.colors.textSecondary,
                selectorProperties = r_2.selectorProperties(color = AppTheme.colors.layer2, border = null),
                onDateSelected = { selectedDate = it }
            )
            Text(
                text = descriptionText,
                modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 12.dp).align(Alignment.CenterHorizontally).fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = with(AppTextStyles) { AppTheme.typography.caption.asAccent() }
            )
        }
    )
}
