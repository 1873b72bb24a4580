/*
 * Converts an AudienceFilter to and from its string value for column storage, passing null through
 * unchanged in both directions.
 */
package app.converter

import app.column.ColumnConverter
import works.jubilee.timetree.constant.AudienceFilter

object ConstantStringConverter : ColumnConverter<@JvmSuppressWildcards AudienceFilter?, String?>(ConstantToString, StringToConstant) {
    private object ConstantToString : (AudienceFilter?) -> String? {
        override fun invoke(audienceFilter: AudienceFilter?) = audienceFilter?.value
    }

    private object StringToConstant : (String?) -> AudienceFilter? {
        /**
         * A non-null string is resolved through AudienceFilter.Companion.get.
         */
        override fun invoke(value: String?) = value?.let(AudienceFilter.Companion::get)
    }
}
