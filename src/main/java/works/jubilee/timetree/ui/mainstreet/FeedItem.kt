/*
 * Turns event activities into feed entries. Like activities become EventLike, whose message is a
 * fixed string resource. Every other type becomes Another, whose message is looked up from the
 * feed type's text resource. Both subtypes keep the context, the activities and the author list,
 * and callers read them through the shared message and authors members.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import works.jubilee.timetree.constant.CommentType
import app.calendar4.EventActivityType
import app.resources4.StringResources
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getFeedType
import works.jubilee.timetree.model.Author

sealed class FeedItem {
    abstract val message: String
    abstract val authors: List<Author>

    companion object {

        fun create(
            context: Context,
            eventActivity: OvenEventActivity,
            author: Author,
        ): FeedItem = when (eventActivity.type) {
            // Wraps the single activity and author in one-element lists, and derives the feed type
            // only for non-like activities.
            CommentType.LIKE -> EventLike(context, listOf(eventActivity), listOf(author))
            else -> Another(
                context,
                listOf(eventActivity),
                eventActivity.type,
                eventActivity.getFeedType(),
                listOf(author)
            )
        }

        // The whole list is classified by its first activity. On an empty list, first() throws
        // NoSuchElementException, both in the default feedType and in the when subject.
        fun create(
            context: Context,
            eventActivities: List<OvenEventActivity>,
            authors: List<Author>,
            feedType: EventActivityType = eventActivities.first().getFeedType()
        ): FeedItem = when (eventActivities.first().type) {
            CommentType.LIKE -> EventLike(context, eventActivities, authors)
            else -> Another(context, eventActivities, eventActivities.first().type, feedType, authors)
        }
    }

    data class Another(
        val context: Context,
        val eventActivities: List<OvenEventActivity>,
        val activityType: CommentType,
        private val feedType: EventActivityType,
        private val users: List<Author>
    ) : FeedItem() {

        /**
         * runCatching turns any exception from getString into null, so an unresolvable resource id
         * yields an empty message instead of a crash.
         */
        override val message: String
            get() = runCatching { context.getString(feedType.activityTextResourceId) }.getOrNull() ?: ""

        override val authors: List<Author> get() = users
    }

    data class EventLike(
        val context: Context,
        val eventActivities: List<OvenEventActivity>,
        private val users: List<Author>
    ) : FeedItem() {

        override val message: String
            get() = context.getString(StringResources.event_activity_event_like)

        override val authors: List<Author> get() = users
    }
}
