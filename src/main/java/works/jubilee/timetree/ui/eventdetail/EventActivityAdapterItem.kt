/*
 * Models the rows of the event activity list as a closed set of item kinds and builds them from
 * activity records. The marker interfaces SectionItem, TextItem and ImageItem group the kinds so
 * the adapter can choose spacing by role, and EventActivityItem exposes the underlying record
 * uniformly. The companion factories map a comment type to one item: system and like entries
 * become a grouped SystemItem, and user comments are split by author and by attached images.
 */
package works.jubilee.timetree.ui.eventdetail

import org.joda.time.DateTime
import works.jubilee.timetree.constant.CommentType
import app.calendar4.EventActivityType
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

sealed class EventActivityAdapterItem {
    class DateItem(val date: DateTime) : EventActivityAdapterItem(), SectionItem
    class UserTextItem(override val eventActivity: OvenEventActivity) : EventActivityAdapterItem(), EventActivityItem, TextItem
    class UserImageItem(override val eventActivity: OvenEventActivity) : EventActivityAdapterItem(), EventActivityItem, ImageItem
    class MemberTextItem(override val eventActivity: OvenEventActivity) : EventActivityAdapterItem(), EventActivityItem, TextItem
    class MemberImageItem(override val eventActivity: OvenEventActivity) : EventActivityAdapterItem(), EventActivityItem, ImageItem

    /**
     * When no record is passed, the last element of the group stands for the row, so an empty list
     * throws NoSuchElementException at construction.
     */
    class SystemItem(val feedType: EventActivityType, val eventActivities: List<OvenEventActivity>, override val eventActivity: OvenEventActivity = eventActivities.last()) : EventActivityAdapterItem(), EventActivityItem, SectionItem

    // Sections
    interface SectionItem
    object HeaderItem : EventActivityAdapterItem()
    object NewItem : EventActivityAdapterItem(), SectionItem

    interface EventActivityItem {
        val eventActivity: OvenEventActivity
    }

    interface TextItem
    interface ImageItem

    companion object {
        fun create(localUserRepository: LocalUserRepositoryImpl, activityType: CommentType, feedType: EventActivityType, eventActivities: List<OvenEventActivity>): EventActivityAdapterItem {
            return when (activityType) {
                // These three types keep the whole list; any other type is built from its last
                // record alone by the overload below.
                CommentType.SYSTEM_POST_MESSAGE, CommentType.SYSTEM_EDIT_MESSAGE, CommentType.LIKE -> SystemItem(feedType, eventActivities)
                else -> return create(localUserRepository, eventActivities.last())
            }
        }

        fun create(localUserRepository: LocalUserRepositoryImpl, eventActivity: OvenEventActivity): EventActivityAdapterItem {
            when (eventActivity.type) {
                CommentType.USER_COMMENT -> {
                    val isLocalUser = eventActivity.authorId == localUserRepository.user?.id
                    return if (isLocalUser) {
                        if (eventActivity.hasAttachmentImages()) UserImageItem(eventActivity) else UserTextItem(eventActivity)
                    } else {
                        if (eventActivity.hasAttachmentImages()) MemberImageItem(eventActivity) else MemberTextItem(eventActivity)
                    }
                }
                else -> {
                }
            }
            // Reached for every type other than USER_COMMENT, so system and like types must go
            // through the first overload.
            throw IllegalStateException("Invalid item: ${eventActivity.type}")
        }
    }
}
