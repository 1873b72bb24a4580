/*
 * Models the rows of the event detail list as a sealed hierarchy and turns event activities into
 * rows. The marker interfaces FeedItem, TextItem and ImageItem group rows by kind, and
 * EventActivityHolder exposes the activity behind a row. The two create overloads choose a grouped
 * feed row for system and like activities. Otherwise they choose one of four comment rows by
 * author and attachments.
 */
package works.jubilee.timetree.ui.eventdetail

import works.jubilee.timetree.constant.CommentType
import app.calendar4.EventActivityType
import org.joda.time.DateTime
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

sealed class EventDetailItem {
  companion object {

    /**
     * An empty eventActivities list throws NoSuchElementException from last() on either branch; on
     * the feed branch this comes from EventActivityFeed's default argument.
     */
    fun create(localUserRepository: LocalUserRepositoryImpl, activityType: CommentType, feedType: EventActivityType, eventActivities: List<OvenEventActivity>): EventDetailItem {
      return when (activityType) {
        CommentType.SYSTEM_POST_MESSAGE,
        CommentType.SYSTEM_EDIT_MESSAGE,
        CommentType.LIKE -> EventActivityFeed(feedType, eventActivities)
        else -> create(localUserRepository, eventActivities.last())
      }
    }

    /**
     * Only USER_COMMENT is accepted, and any other type throws IllegalStateException. For example,
     * a comment whose authorId equals the local user's id and that has attachment images becomes
     * OwnImageActivity; the same comment without images becomes OwnTextActivity.
     */
    fun create(localUserRepository: LocalUserRepositoryImpl, eventActivity: OvenEventActivity): EventDetailItem {
      return when (eventActivity.type) {
        CommentType.USER_COMMENT -> {
          // When getUser() returns null, authorId is compared against null.
          val isUser = eventActivity.authorId == localUserRepository.getUser()?.id
          val hasAttachments = eventActivity.hasAttachmentImages()
          when {
            isUser && hasAttachments -> OwnImageActivity(eventActivity)
            isUser -> OwnTextActivity(eventActivity)
            hasAttachments -> OtherImageActivity(eventActivity)
            else -> OtherTextActivity(eventActivity)
          }
        }
        else -> error("Invalid item: ${eventActivity.type}")
      }
    }

  }

  interface EventActivityHolder {
    val eventActivity: OvenEventActivity
  }

  object Placeholder : EventDetailItem()

  object Footer : EventDetailItem(), FeedItem

  class DateItem(val date: DateTime) : EventDetailItem(), FeedItem

  interface FeedItem

  interface TextItem

  interface ImageItem

  /**
   * eventActivity defaults to the list's last element, so the list must not be empty unless a
   * value is passed explicitly.
   */
  class EventActivityFeed(
    val feedType: EventActivityType,
    val eventActivities: List<OvenEventActivity>,
    override val eventActivity: OvenEventActivity = eventActivities.last()
  ) : EventDetailItem(), EventActivityHolder, FeedItem

  class OwnTextActivity(override val eventActivity: OvenEventActivity) : EventDetailItem(), EventActivityHolder, TextItem

  class OtherTextActivity(override val eventActivity: OvenEventActivity) : EventDetailItem(), EventActivityHolder, TextItem

  class OwnImageActivity(override val eventActivity: OvenEventActivity) : EventDetailItem(), EventActivityHolder, ImageItem

  class OtherImageActivity(override val eventActivity: OvenEventActivity) : EventDetailItem(), EventActivityHolder, ImageItem

}
