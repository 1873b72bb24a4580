/*
 * Event kinds with integer codes and a lookup from code to entry.
 */
package app.model

import activities.serialization.EventTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = EventTypeSerializer::class)
enum class EventType(val type: Int) {
    Normal(0), BirthdayMain(1), BirthdaySub(2), Public(3);

    companion object {
        /**
         * Keeps the first entry for each code, so 3 looks up Public.
         */
        internal val map = EventType.entries.groupBy(EventType::type).mapValues { it.value[0] }
    }
}
