/*
 * Converts typed property values to and from strings, with one serializer object per PropertyType.
 * Callers reach them through the serializer() extension. Text and Toggle pass null through
 * unchanged, and Date writes and reads the same ISO local date form, so a value round-trips.
 */
package works.jubilee.timetree.obvero.domain

import org.threeten.bp.LocalDate
import nt.DateTimeFormatter
import works.jubilee.timetree.obvero.domain.WelroLioProperty.PropertyType
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty

sealed class PropertySerializer<T>(
    val property: PropertyType,
) {
    companion object {
        /**
         * The when has no else branch, so adding a PropertyType entry stops compiling until a
         * serializer is mapped here.
         */
        private fun serializerFor(property: PropertyType): PropertySerializer<*> =
            when (property) {
                PropertyType.Text -> TextPropertySerializer
                PropertyType.Toggle -> TogglePropertySerializer
                PropertyType.Date -> DatePropertySerializer
            }

        /**
         * The result is star-projected, so serialize accepts only null until the caller casts to
         * the concrete serializer.
         */
        fun PropertyType.serializer(): PropertySerializer<*> = serializerFor(this)
    }

    abstract fun serialize(value: T?): String?

    abstract fun deserialize(value: String?): T?

    data object TextPropertySerializer : PropertySerializer<String>(PropertyType.Text) {
        override fun serialize(value: String?): String? = value

        override fun deserialize(value: String?): String? = value
    }

    data object TogglePropertySerializer : PropertySerializer<Boolean>(PropertyType.Toggle) {
        override fun serialize(value: Boolean?): String? = value?.toString()

        /**
         * toBoolean gives true only for "true", ignoring case; any other text, such as "yes",
         * becomes false.
         */
        override fun deserialize(value: String?): Boolean? = value?.toBoolean()
    }

    data object DatePropertySerializer : PropertySerializer<LocalDate>(PropertyType.Date) {
        override fun serialize(value: LocalDate?): String? {
            // Uses the same formatter as deserialize, so the output parses back to the same date.
            return value?.let { DateTimeFormatter.ISO_LOCAL_DATE.format(it) }
        }

        // Empty strings are treated as "no date".
        override fun deserialize(value: String?): LocalDate? {
            // Text that does not match ISO_LOCAL_DATE makes parse throw rather than return null.
            return value
                .takeIf { value.isNotNullAndNotEmpty() }
                ?.let { LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE) }
        }
    }
}
