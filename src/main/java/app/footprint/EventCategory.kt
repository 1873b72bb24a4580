/*
 * Defines schedule and memo categories by integer code, with an internal reverse lookup.
 */
package app.footprint

import event.serialization.EventCategorySerializer
import kotlinx.serialization.Serializable

@Serializable(with = EventCategorySerializer::class)
enum class EventCategory(val category: Int) {
    Schedule(1),
    Memo(2),
    ;

    companion object {
        /**
         * Codes start at 1, so looking up 0 yields null.
         */
        internal val map: Map<Int, EventCategory> = entries.groupBy { it.category }
            .mapValues { it.value[0] }
    }
}
