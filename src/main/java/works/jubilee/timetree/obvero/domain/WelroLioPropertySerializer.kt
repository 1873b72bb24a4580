/*
 * Converts property values to and from strings, with one serializer object for each value type.
 * serializer() picks the object for a ValueType; callers get a star-projected serializer and must
 * cast it to the matching value type.
 */
package works.jubilee.timetree.obvero.domain

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Date
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Text
import works.jubilee.timetree.obvero.domain.WelroLioProperty.ValueType.Toggle
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty

internal sealed class WelroLioPropertySerializer<T>(
    val property: WelroLioProperty.ValueType
) {

  abstract fun serialize(value: T?): String?

  abstract fun deserialize(value: String?): T?

  data object TogglePropertySerializer :
      WelroLioPropertySerializer<Boolean>(WelroLioProperty.ValueType.Toggle) {

    override fun serialize(value: Boolean?) = value?.toString()

    // Only "true", in any case, gives true; any other non-null string gives false.
    override fun deserialize(value: String?) = value?.toBoolean()
  }

  data object TextPropertySerializer :
      WelroLioPropertySerializer<String>(WelroLioProperty.ValueType.Text) {

    override fun serialize(value: String?) = value

    override fun deserialize(value: String?) = value
  }

  data object DatePropertySerializer :
      WelroLioPropertySerializer<LocalDate>(WelroLioProperty.ValueType.Date) {

    override fun serialize(value: LocalDate?) = value?.let {
      DateTimeFormatter.ISO_LOCAL_DATE.format(it)
    }

    override fun deserialize(value: String?): LocalDate? {
      // Null and empty strings give null; a non-empty string not in yyyy-MM-dd form makes
      // LocalDate.parse throw.
      val filteredValue = value.takeIf { it.isNotNullAndNotEmpty() }
      return filteredValue?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
    }
  }

  companion object {

    /**
     * The when is exhaustive, so a new ValueType fails to compile until it gets a serializer here.
     */
    private fun serializerFor(
        property: WelroLioProperty.ValueType
    ): WelroLioPropertySerializer<*> = when (property) {
      Toggle -> TogglePropertySerializer
      Text -> TextPropertySerializer
      Date -> DatePropertySerializer
    }

    fun WelroLioProperty.ValueType.serializer() = serializerFor(this)
  }
}
