/*
 * Defines calendar kinds keyed by integer code, serialized through a custom serializer.
 */
package app.footprint

import event.serialization.EventTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = EventTypeSerializer::class)
enum class CalendarType(val type: Int) {
    Normal(0),
    BirthdayMain(1),
    BirthdaySub(2),
    Public(3),
    ;

    companion object {
        /**
         * Reverse lookup by code; if two entries shared a code, the first declared would win.
         */
        internal val map: Map<Int, CalendarType> = entries.groupBy { it.type }
            .mapValues { it.value[0] }
    }
}
