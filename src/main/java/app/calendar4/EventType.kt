/*
 * Maps numeric event type ids to constants; get falls back to DEFAULT for undeclared ids, and
 * getValidForCopy turns both birthday types into DEFAULT.
 */
package app.calendar4

import kotlin.jvm.JvmStatic

enum class EventType(val id: Int) {
    DEFAULT(0),

    BIRTHDAY_PARENT(1),

    BIRTHDAY_CHILD(2),

    PUBLIC_EVENT(3),
    ;

    fun getValidForCopy(): EventType = when (this) {
        BIRTHDAY_PARENT -> DEFAULT
        BIRTHDAY_CHILD -> DEFAULT
        PUBLIC_EVENT -> this
        DEFAULT -> this
    }

    companion object {
        /**
         * @param id see [EventType.id]
         */
        @JvmStatic
        fun get(id: Int): EventType {
            return entries.firstOrNull { it.id == id } ?: DEFAULT
        }
    }
}
