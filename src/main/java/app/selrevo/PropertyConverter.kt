/*
 * Turns each property value into one database string of type key, colon and payload, and parses
 * such strings back by that key.
 */
package app.selrevo

import app.column.ColumnConverter
import app.welrolio.WelroLioPropertyEntity.PropertyType
import app.welrolio.WelroLioPropertyEntity.PropertyValue
import app.welrolio.WelroLioPropertyEntity.PropertyValue.DateValue
import app.welrolio.WelroLioPropertyEntity.PropertyValue.TextValue
import app.welrolio.WelroLioPropertyEntity.PropertyValue.ToggleValue
import org.threeten.bp.LocalDate as LocalDate2
import dateformat.DateFormatter

object PropertyConverter : ColumnConverter<PropertyValue, String>(
    mapToDb = { serialize(it) },
    mapFromDb = { parse(it) },
) {

    // Dates are written as ISO local dates and toggles as yes or no, so parse can rebuild each
    // kind from the type prefix.
    internal fun serialize(value: PropertyValue): String =
        value.type.value + ":${
            when (value) {
                is DateValue -> DateFormatter.ISO_LOCAL_DATE.format(value.value)
                is TextValue -> value.value
                is ToggleValue -> if (value.value) "yes" else "no"
            }
        }"

    private fun parse(p: String): PropertyValue {
        // limit = 2 splits only at the first colon, so text containing colons survives: "t:a:b"
        // gives "t" and "a:b".
        val parts = p.split(":", limit = 2)
        // An unknown type key makes getValue throw, and a string without a colon fails at
        // parts[1].
        val type = PropertyType.MAP.getValue(parts[0])
        val s = parts[1]
        return when (type) {
            PropertyType.Date ->
                DateValue(
                    LocalDate2.parse(
                        s,
                        DateFormatter.ISO_LOCAL_DATE,
                    ),
                )

            PropertyType.Text ->
                TextValue(
                    s,
                )

            PropertyType.Toggle ->
                ToggleValue(
                    s == "yes",
                )
        }
    }
}
