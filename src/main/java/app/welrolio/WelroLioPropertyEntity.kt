/*
 * Attaches a named, typed value to a record id; the value subclass fixes its type tag, and tags
 * convert to and from strings.
 */
package app.welrolio

import org.threeten.bp.LocalDate as LocalDate2
data class WelroLioPropertyEntity(
    val welroLioId: Long,
    val name: String,
    val value: PropertyValue,
) {
    /**
     * Each subclass passes its matching tag, so a DateValue always reports Date.
     */
    sealed class PropertyValue(val type: PropertyValueType) {
        data class DateValue(val value: LocalDate2) : PropertyValue(type = PropertyValueType.Date)

        data class TextValue(val value: String) : PropertyValue(type = PropertyValueType.Text)

        data class ToggleValue(val value: Boolean) : PropertyValue(type = PropertyValueType.Toggle)
    }

    enum class PropertyValueType(val value: String) {
        Date("date"),
        Text("text"),
        Toggle("toggle"),
        ;

        companion object {
            /**
             * Maps strings to tags, so MAP["toggle"] gives Toggle; an unknown string gives null.
             */
            val MAP = entries.associateBy {
                it.value
            }
        }
    }
}
