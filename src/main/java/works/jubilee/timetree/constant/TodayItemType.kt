package works.jubilee.timetree.constant

/**
 * A module of the Today tab. [itemType] is the name that stands for it in the stored pins, the
 * saved state, analytics and the "type" parameter of a today link; [get] reads it back.
 */
sealed class TodayItemType(val itemType: String) {

    object Greeting : TodayItemType("greeting")

    object GreetingCard : TodayItemType("greeting_card")

    object Notice : TodayItemType("notice")

    object Weather : TodayItemType("weather")

    object News : TodayItemType("news")

    object Fortune : TodayItemType("fortune")

    object Sales : TodayItemType("sales")

    /** One articles module; its name is the module's type that the server gives. */
    data class Articles(val articleType: String) : TodayItemType(articleType)

    /** The module to show first when the tab opens. */
    data class FirstVisible(val firstVisibleTodayItemType: TodayItemType) :
        TodayItemType(FIRST_VISIBLE_PREFIX + firstVisibleTodayItemType.itemType)

    class Unknown : TodayItemType(UNKNOWN) {
        override fun equals(other: Any?): Boolean = other is Unknown

        override fun hashCode(): Int = itemType.hashCode()
    }

    companion object {
        private const val FIRST_VISIBLE_PREFIX = "first_visible:"
        private const val UNKNOWN = "unknown"

        /** A name that no fixed module has is an articles module's type. */
        fun get(value: String): TodayItemType = when {
            value.startsWith(FIRST_VISIBLE_PREFIX) -> FirstVisible(get(value.removePrefix(FIRST_VISIBLE_PREFIX)))
            value == UNKNOWN -> Unknown()
            else -> listOf(Greeting, GreetingCard, Notice, Weather, News, Fortune, Sales)
                .firstOrNull { it.itemType == value } ?: Articles(value)
        }
    }
}
