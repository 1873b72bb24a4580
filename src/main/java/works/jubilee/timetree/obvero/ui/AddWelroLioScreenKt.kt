/*
 * Builds the Compose form for adding a WelroLio entry. AddWelroLioScreen wraps the unshown
 * AddWelroLioContent in a themed full-size screen. PropertyField turns a property group into a
 * titled section and sends each property to a text, date or toggle editor according to its value
 * type. Each editor reads its starting value from the model with valueFor, kept per model
 * instance, and reports every edit, including a clear to null, through the shared
 * onPropertyChanged callback. The values an editor reads are refreshed only when a different
 * WelroLioDomainModel instance arrives.
 */
package works.jubilee.timetree.obvero.ui

import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTextStyles.Companion.asPrimary
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import commonresources.R.string as CommonStrings
import datetime.DateTimeValue
import datetime.DateValue
import app.theme.AppTheme
import designsystem.TextEmphasis
import resources.R
import works.jubilee.timetree.app.composables.EditableText
import works.jubilee.timetree.app.composables.PasswordFieldAction
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioPropertyGroup
import works.jubilee.timetree.obvero.domain.WelroLioType
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ofMaxLength
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.datetime.DateSkeleton

/**
 * Entry point of the screen: the caller owns the model, the photo URI and the visibility map, and
 * this composable only forwards them with the callbacks into the content.
 */
@Composable
internal fun AddWelroLioScreen(
    modifier: Modifier = Modifier,
    welroLio: WelroLioDomainModel,
    photoUri: Uri? = null,
    propertyVisible: Map<WelroLioProperty, Boolean> = emptyMap(),
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
    onPhotoClick: () -> Unit = {},
    onProfileSelectionChanged: (hasPhoto: Boolean) -> Unit = { _ -> },
    onDismiss: () -> Unit = {},
) {
    // Both are cached per model instance, so validity is recomputed only when the caller supplies
    // a new WelroLioDomainModel.
    val definition = remember(welroLio) { welroLio.definition }
    val isValid = remember(welroLio) { welroLio.isValid() }
    // ScreenTheme gets the caller's modifier extended with fillMaxSize, so the whole screen takes
    // all available space whatever modifier is passed.
    ScreenTheme(
        modifier = modifier.fillMaxSize(),
        themeVariant = ThemeVariant.Variant,
    ) {
        AddWelroLioContent(
            onDismiss = onDismiss,
            model = welroLio,
            definition = definition,
            photoUri = photoUri,
            onProfileSelectionChanged = onProfileSelectionChanged,
            onPhotoClick = onPhotoClick,
            isFormValid = isValid,
            photoVisibility = propertyVisible,
            onPropertyChanged = onPropertyChanged,
        )
    }
}

@PreviewLightDark
@Composable
fun AddWelroLioScreenPreview() {
    // Renders the screen in light and dark previews with a fresh Child model (calendarId 0L) and
    // every callback left as its no-op default.
    AddWelroLioScreen(
        welroLio = WelroLioDomainModel.createNew(calendarId = 0L, type = WelroLioType.Child),
    )
}

/**
 * Shows the member icon with an edit badge; the whole box is one click target that reports whether
 * a photo is currently set.
 */
@Composable
fun ProfilePicture(
    modifier: Modifier = Modifier,
    templateHeight: Int,
    templateWidth: Int? = null,
    photoUri: Uri? = null,
    onProfileSelectionChanged: (hasPhoto: Boolean) -> Unit = { _ -> },
) {
    // The clickable uses a fresh Modifier, while the caller's modifier goes to MemberProfileIcon
    // below, so the caller's modifier styles only the icon and not the click area.
    Box(
        modifier = Modifier
            .clickable {
                // The flag is true exactly when photoUri is non-null, so a tap with no photo
                // reports false.
                onProfileSelectionChanged(photoUri != null)
            },
    ) {
        MemberProfileIcon(
            modifier.padding(16.dp),
            templateHeight,
            templateWidth,
            photoUri,
        )
        // The badge is drawn after the icon in the same Box, so it sits on top of it at the
        // top-end corner as a 24dp accent circle.
        Image(
            painter = painterResource(R.drawable.ic_edit_profile_picture),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.accent, CircleShape),
        )
    }
}

/**
 * Renders one property group: each property becomes its own section item, with the group title
 * shown once above them.
 */
@Composable
fun PropertyField(
    modifier: Modifier = Modifier,
    propertyVisible: Map<WelroLioProperty, Boolean> = emptyMap(),
    onPropertyVisibilityChanged: (WelroLioProperty) -> Boolean = { false },
    welroLio: WelroLioDomainModel,
    group: WelroLioPropertyGroup,
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
) {
    SectionWithTitle(
        title = group.groupTitle,
        modifier = modifier.padding(top = 24.dp),
    ) {
        // Properties are emitted in the group's list order. A property missing from
        // propertyVisible defaults to true, so an empty map leaves every field enabled.
        group.properties.forEach { property ->
            val displayed = propertyVisible.getOrDefault(property, true)
            item {
                // The value returned by onPropertyVisibilityChanged for the property is what gets
                // passed as isRequired; with the default lambda every field is treated as
                // optional.
                PropertyField(
                    enabled = displayed,
                    model = welroLio,
                    property = property,
                    isRequired = onPropertyVisibilityChanged(property),
                    onPropertyChanged = onPropertyChanged,
                )
            }
        }
    }
}

/**
 * Dispatches on property.type. Only the text branch receives maxLength and isRequired, because the
 * date and toggle editors show no placeholder.
 */
@Composable
private fun PropertyField(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    model: WelroLioDomainModel,
    property: WelroLioProperty,
    isRequired: Boolean,
    maxLength: Int? = null,
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
) {
    when (property.type) {
        WelroLioProperty.ValueType.Text -> {
            TextPropertyField(
                modifier = modifier,
                enabled = enabled,
                maxLength = maxLength,
                property = property,
                isRequired = isRequired,
                model = model,
                onPropertyChanged = onPropertyChanged,
            )
        }

        WelroLioProperty.ValueType.Date -> {
            DatePropertyField(
                modifier = modifier,
                enabled = enabled,
                property = property,
                model = model,
                onPropertyChanged = onPropertyChanged,
            )
        }

        WelroLioProperty.ValueType.Toggle -> {
            TogglePropertyField(
                modifier = modifier,
                enabled = enabled,
                property = property,
                model = model,
                onPropertyChanged = onPropertyChanged,
            )
        }
    }
}

@Composable
private fun DatePropertyField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    property: WelroLioProperty,
    model: WelroLioDomainModel,
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
) {
    val composeHelpers = LocalComposeHelpers.current
    val locale = composeHelpers.currentLocale()
    // The current date is read once per model instance; a nullable type is used because an unset
    // date yields null.
    val value = remember(model) { model.valueFor<DateValue?>(property) }
    // The formatter lambda is rebuilt only when the locale changes; it maps null to null, so an
    // unset date shows as an empty string after orEmpty below.
    val formatDate = remember(locale) {
        { date: DateValue? ->
            date?.let {
                composeHelpers.formatDate(it, DateSkeleton.DATE_SKELETON, locale)
            }
        }
    }

    // Measured width of the field, used to size the dropdown content
    val width = remember { mutableIntStateOf(0) }
    // Whether the date dropdown is open; it starts closed and is toggled by tapping the field.
    val openDate = remember { mutableStateOf(false) }

    // No key is given to remember, so the upper bound is one year after the first composition and
    // does not move while the field stays on screen.
    val maxDate = remember { DateTimeValue.now().plusYears(1L) }
    // The dropdown shows only when the field is enabled and open, so a disabled field never shows
    // the picker even if openDate is true.
    val visibility = enabled && openDate.value

    // Dismissing the dropdown closes it. Picking a date calls onPropertyChanged but leaves
    // openDate as it is.
    Dropdown(visibility, { openDate.value = false }) {
        DatePickerContent(
            width = width.intValue,
            selectedDate = value,
            maxDate = maxDate,
            onDateSelected = { onPropertyChanged(property, it) },
        )
    }

    // The text field itself is disabled and read-only, so taps are handled by the clickable on its
    // modifier rather than by text input.
    EditableText(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Each tap flips the state, so a second tap on the field closes an open picker.
                openDate.value = !openDate.value
            }.onGloballyPositioned { coordinates ->
                width.intValue = coordinates.size.width
            },
        value = formatDate(value).orEmpty(),
        onValueChange = {},
        label = stringResource(property.label),
        trailingIcon = PasswordFieldAction.Clear,
        enabled = false,
        readOnly = true,
        textStyle = with(TextEmphasis) { AppTheme.typography.body2.asPrimary() },
        backgroundColor = Color.Transparent,
        onClear = {
            onPropertyChanged(property, null)
        },
    )
}

/**
 * Single-line text editor whose placeholder falls back to a required or optional hint.
 */
@Composable
private fun TextPropertyField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    maxLength: Int? = null,
    property: WelroLioProperty,
    isRequired: Boolean,
    model: WelroLioDomainModel,
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
) {
    Column {
        // The text is read once per model instance, and a missing value becomes an empty string.
        val text = remember(model) { model.valueFor<String>(property).orEmpty() }
        // A placeholder of 0 means the property has none, so the required or optional common
        // string is used according to isRequired.
        val placeholder = property.placeholder.takeIf { it != 0 }
            ?: if (isRequired) CommonStrings.common_required_field else CommonStrings.common_optional_field
        // With maxLength 20, for example, the hint is the placeholder string, a space, then the
        // max-length hint formatted with 20; with a null maxLength only the placeholder is shown.
        val placeholderText = buildString {
            append(stringResource(placeholder))
            if (maxLength != null) {
                append(" ")
                append(stringResource(CommonStrings.common_hint_max_length, maxLength))
            }
        }
        val placeholderStyle = with(TextEmphasis) { AppTheme.typography.body2.asSecondary() }
        val textStyle = with(TextEmphasis) { AppTheme.typography.body2.asPrimary() }

        // Input is cut to maxLength, with Int.MAX_VALUE standing for no limit. The cut text is
        // sent to onPropertyChanged and the cut value is returned from the lambda. Clearing sends
        // null rather than an empty string.
        EditableText(
            modifier = modifier,
            value = text,
            onValueChange = { newValue: TextFieldValue ->
                val limited = newValue.ofMaxLength(maxLength ?: Int.MAX_VALUE)
                onPropertyChanged(property, limited.text)
                limited
            },
            placeholder = placeholderText,
            trailingIcon = PasswordFieldAction.Clear,
            onClear = {
                onPropertyChanged(property, null)
            },
            enabled = enabled,
            textStyle = textStyle,
            placeholderTextStyle = placeholderStyle,
            backgroundColor = Color.Transparent,
        )
    }
}

/**
 * Switch editor for a boolean property, with its label taken from the property.
 */
@Composable
private fun TogglePropertyField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    property: WelroLioProperty,
    model: WelroLioDomainModel,
    onPropertyChanged: (WelroLioProperty, Any?) -> Unit = { _, _ -> },
) {
    // Comparing with true turns a missing or null value into an unchecked switch.
    val checked = remember(model) { model.valueFor<Boolean>(property) == true }
    ToggleSwitch(
        text = stringResource(property.label),
        checked = checked,
        enabled = enabled,
        modifier = modifier,
    ) {
        // The new checked state is sent as-is. The local checked value is not updated here, so the
        // switch follows only when a new model instance is supplied.
        onPropertyChanged(property, it)
    }
}
