/*
 * Draws the profile picture and the per-group property fields of the virtual member form without
 * keeping any state of its own. Each field shows the value it reads from the WelroLioDomainModel
 * passed in, and reports every edit through onUpdateProperty, so the caller must store the new
 * value for the field to change. Which properties are enabled and which are required is decided by
 * the caller and comes in as a map and a predicate.
 */
package works.jubilee.timetree.obvero.ui

import android.app.DatePickerDialog
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTextStyles
import app.theme.AppTheme
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle
import works.jubilee.timetree.obvero.domain.WelroLioDomainModel
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.obvero.domain.WelroLioPropertyGroup

/*
 * The parts of the virtual member form (AddWelroLioScreen): the profile picture and one field per
 * property of a group, by the property's type.
 */

/** The picture, or the definition's icon on its colour; a tap edits it (true when one is set). */
@Composable
internal fun ProfilePicture(
    profileIcon: Int,
    profileIconBackgroundColor: Int?,
    profilePicturePath: Uri?,
    onEditProfilePicture: (Boolean) -> Unit,
) {
    // The flag passed to onEditProfilePicture is whether a picture path is set, not whether an
    // icon shows. With only the definition's icon it is false, and the activity then opens the
    // photo picker without its delete option.
    MemberProfileIcon(
        modifier = Modifier
            .size(96.dp)
            .clip(CircleShape)
            .clickable { onEditProfilePicture(profilePicturePath != null) },
        iconResId = profileIcon,
        backgroundColor = profileIconBackgroundColor,
        imageUri = profilePicturePath,
    )
}

/**
 * The group's title and its properties: text up to the group's maximum length, a date from the
 * date picker, a switch. A property that the group's rules disabled cannot be changed.
 */
@Composable
internal fun PropertyField(
    welroLio: WelroLioDomainModel,
    group: WelroLioPropertyGroup,
    enabledProperties: Map<WelroLioProperty, Boolean>,
    isRequiredProperty: (WelroLioProperty) -> Boolean,
    onUpdateProperty: (WelroLioProperty, Any?) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = stringResource(group.groupTitle),
            style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() },
        )
        // A property missing from enabledProperties counts as enabled, so the map needs entries
        // only for the properties the rules turn off.
        group.properties.forEach { property ->
            val enabled = enabledProperties[property] ?: true
            // A required property gets " *" after its label, so a required label "Name" reads
            // "Name *".
            val label = stringResource(property.label) + if (isRequiredProperty(property)) " *" else ""
            when (property.type) {
                // The text is cut to the group's maximum before it is reported. With a maximum of
                // 10, a paste of 15 characters stores only the first 10. A property with no entry
                // in maxLengthProperties is passed on whole, and a missing value shows as an empty
                // field.
                WelroLioProperty.ValueType.Text -> OutlinedTextField(
                    value = welroLio.valueFor<String>(property).orEmpty(),
                    onValueChange = { text ->
                        val maxLength = group.maxLengthProperties[property]
                        onUpdateProperty(property, if (maxLength == null) text else text.take(maxLength))
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enabled,
                    label = { Text(label) },
                    singleLine = true,
                )
                WelroLioProperty.ValueType.Date -> {
                    val context = LocalContext.current
                    val date = welroLio.valueFor<LocalDate>(property)
                    // The whole block is the tap target, and with enabled false the tap is
                    // ignored, so a disabled date cannot be changed.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 52.dp)
                            .clickable(enabled = enabled) {
                                // With no stored date the picker opens on today.
                                val initial = date ?: LocalDate.now()
                                // DatePickerDialog counts months from 0 while LocalDate counts
                                // from 1, hence the -1 going in and the +1 coming back. March is
                                // month 2 in the dialog and 3 in LocalDate.
                                DatePickerDialog(
                                    context,
                                    { _, year, month, day -> onUpdateProperty(property, LocalDate.of(year, month + 1, day)) },
                                    initial.year,
                                    initial.monthValue - 1,
                                    initial.dayOfMonth,
                                ).show()
                            }
                            .padding(vertical = 8.dp),
                    ) {
                        Text(text = label, style = with(AppTextStyles) { AppTheme.typography.caption.asSecondary() })
                        // The date is formatted in the device locale's medium style, and a missing
                        // date leaves an empty line under the label.
                        Text(
                            text = date?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty(),
                            style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
                        )
                    }
                }
                WelroLioProperty.ValueType.Toggle -> Row(
                    modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.weight(1f),
                        style = with(AppTextStyles) { AppTheme.typography.body1.asPrimary() },
                    )
                    // Only a stored true turns the switch on, so a missing value shows as off.
                    Switch(
                        checked = welroLio.valueFor<Boolean>(property) == true,
                        onCheckedChange = { onUpdateProperty(property, it) },
                        enabled = enabled,
                    )
                }
            }
        }
    }
}
