/*
 * Shows a wheel date picker for one property and sends every picked date to onUpdateProperty along
 * with that property. Its width is pickerWidth.intValue passed through pxToDp, and height stays at
 * 128dp. The state is read during composition, so writing a new value to it redraws the picker at
 * the new width.
 */
package works.jubilee.timetree.obvero.ui

import A7.r_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.core.compose.pxToDp
import org.threeten.bp.LocalDate
import mh.o_2
import app.theme.AppTheme
import works.jubilee.timetree.obvero.domain.WelroLioProperty
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import z7.WheelDatePicker

/**
 * Unselected items use bold body2 and the selected item uses plain body2, with colours from
 * AppTheme. The locale comes from LocalComposeHelpers, so it follows whatever that provides where
 * this is composed.
 */
@Composable
internal fun DatePickerContent(
    maxYear: o_2,
    currentDate: LocalDate?,
    onUpdateProperty: (WelroLioProperty, Any?) -> Unit,
    property: WelroLioProperty,
    pickerWidth: MutableIntState
) {
    // Year choices run from 1800 through maxYear.value inclusive. A null currentDate starts the
    // wheels at LocalDate.now(). Each selection goes straight to onUpdateProperty for this property.
    WheelDatePicker(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        currentDate = currentDate ?: LocalDate.now(),
        yearsRange = 1800..maxYear.value,
        pickerSize = DpSize(
            height = 128.dp,
            width = pxToDp(pickerWidth.intValue)
        ),
        locale = LocalComposeHelpers.current.currentLocale(),
        itemTextStyle = AppTheme.typography.body2.copy(
            fontWeight = FontWeight.Bold
        ),
        textColor = AppTheme.colors.textPrimary,
        selectedItemTextStyle = AppTheme.typography.body2,
        dividerColor = AppTheme.colors.textSecondary,
        pickerStyle = r_2.selectorProperties(
            background = AppTheme.colors.layer2,
            border = null,
        ),
        onDateSelected = {
            onUpdateProperty(property, it)
        }
    )
}
