/*
 * Turns a property value into a single "type:value" column string and parses it back. Dates use
 * ISO local-date text and toggles use yes or no.
 */
package wellalor

import app.db.converter.ColumnConverter
import app.welrolio.WelroLioPropertyEntity.PropertyValue
import app.welrolio.WelroLioPropertyEntity.PropertyValueType
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

object PropertyValueConverter : ColumnConverter<PropertyValue, String>({ value: PropertyValue ->
    PropertyValueConverter.serialize(value)
}, { p: String ->
    // "<type>:<value>"
    val (valueType, v) = p.split(":", limit = 2).let { PropertyValueType.MAP.getValue(it[0]) to it[1] }

    when (valueType) {
        PropertyValueType.Date -> PropertyValue.DateValue(LocalDate.parse(v, DateTimeFormatter.ISO_LOCAL_DATE))
        PropertyValueType.Text -> PropertyValue.TextValue(v)
        // Any text other than exactly "yes" reads as false.
        PropertyValueType.Toggle -> PropertyValue.ToggleValue(v == "yes")
    }
}) {
    // Writes the same prefix and colon that the parser splits on.
    private fun serialize(value: PropertyValue) = "${value.type.value}:${valueText(value)}"

    private fun valueText(value: PropertyValue): String {
        return when (value) {
            is PropertyValue.DateValue -> DateTimeFormatter.ISO_LOCAL_DATE.format(value.value)
            is PropertyValue.TextValue -> value.value
            is PropertyValue.ToggleValue -> if (value.value) "yes" else "no"
        }
    }
}
