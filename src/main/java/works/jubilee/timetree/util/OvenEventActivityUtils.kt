/*
 * Builds display text and icons for event activity feed entries from each activity's feed type,
 * and creates new locally authored comment activities. It also batches activity ids so that the
 * matching deleted activities can be marked hidden in one database write. Callers queue ids on the
 * shared instance with addId and then call updateIsHidden, which loads the matching records, flags
 * them, saves them without notifying observers, and empties the list. The message builders format
 * string resources with the author's display name, a calendar name, or the activity's channel
 * message items.
 */
package works.jubilee.timetree.util

import android.content.Context

import works.jubilee.timetree.R
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.constant.BadgeType
import works.jubilee.timetree.constant.FeedType
import works.jubilee.timetree.constant.OvenEventActivityType
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.Models
import works.jubilee.timetree.model.OvenEventActivityImage

class OvenEventActivityUtils {

    /**
     * Ids waiting to be hidden; nulls and duplicates are skipped, so each id is queued at most
     * once until updateIsHidden clears the list.
     */
    private val mIdList: MutableList<String> = ArrayList()
    fun addId(id: String?) {
        if (id != null && !mIdList.contains(id)) {
            mIdList.add(id)
        }
    }

    fun updateIsHidden() {
        // Returning early avoids a database query with no ids.
        if (mIdList.isEmpty()) {
            return
        }
        val acts = Models.eventActivities()
            .loadDeleteActivesByIds(mIdList)
        for (act in acts) {
            act.isHidden = true
        }
        Models.eventActivities().updateToDBWithoutNotify(acts)
        // Cleared only after the save, so the next batch starts empty; if loading or saving
        // throws, the ids stay queued.
        mIdList.clear()
    }

    companion object {

        /**
         * One shared instance, so ids queued from any caller build up in the same list.
         */
        @JvmStatic
        val instance: OvenEventActivityUtils = OvenEventActivityUtils()

        @JvmStatic
        fun getFeedIconResource(act: OvenEventActivity): Int {
            return act.feedType.iconResourceId
        }

        @JvmStatic
        fun getFeedMessage(context: Context, act: OvenEventActivity): String {
            val user = getAuthorUser(act)

            return context.getString(act.feedType.feedTextResourceId, user.displayName)
        }

        @JvmStatic
        fun getEventActivityMessage(context: Context, act: OvenEventActivity): String {
            val feedType = act.feedType
            // The update types index channelMessageItems directly: SINGLE needs at least one item
            // and DOUBLE at least two, or the lookup throws.
            return when (feedType) {
                FeedType.PUBLIC_EVENT_UPDATE_SINGLE -> {
                    context.getString(
                        feedType.activityTextResourceId,
                        context.getString(act.channelMessageItems[0].resourceId)
                    )
                }
                FeedType.PUBLIC_EVENT_UPDATE_DOUBLE -> {
                    context.getString(
                        feedType.activityTextResourceId,
                        context.getString(act.channelMessageItems[0].resourceId),
                        context.getString(act.channelMessageItems[1].resourceId)
                    )
                }
                else -> {
                    context.getString(feedType.activityTextResourceId)
                }
            }
        }

        @JvmStatic
        fun getFeedMessageForUserComment(context: Context, act: OvenEventActivity): String {
            // Any comment type other than text shows the generic image message instead of
            // act.comment.
            val isTextComment = act.feedType == FeedType.USER_COMMENT_TEXT
            val comment =
                if (isTextComment) act.comment else context.getString(R.string.activity_message_image)
            val user = getAuthorUser(act)
            return context.getString(
                R.string.public_event_feed_comment_message,
                user.displayName,
                comment
            )
        }


        @JvmStatic
        fun getFeedMessageForPublicEvent(
            context: Context,
            act: OvenEventActivity,
            calendarName: String
        ): String {
            val feedType = act.feedType
            // Every branch passes calendarName as the first format argument, and the update types
            // add one or two channel message strings after it.
            return when (feedType) {
                FeedType.PUBLIC_EVENT_UPDATE_SINGLE -> {
                    context.getString(
                        feedType.feedTextResourceId,
                        calendarName,
                        context.getString(act.channelMessageItems[0].resourceId)
                    )
                }
                FeedType.PUBLIC_EVENT_UPDATE_DOUBLE -> {
                    context.getString(
                        feedType.feedTextResourceId,
                        calendarName,
                        context.getString(act.channelMessageItems[0].resourceId),
                        context.getString(act.channelMessageItems[1].resourceId)
                    )
                }
                FeedType.PUBLIC_EVENT_DELETE -> {
                    context.getString(feedType.feedTextResourceId, calendarName)
                }
                else -> {
                    context.getString(feedType.feedTextResourceId, calendarName)
                }
            }
        }

        /**
         * When the calendar or author id is missing, returns an unsaved placeholder user with the
         * icon badge and the unknown-user name and logs an error tracking event; otherwise it
         * looks the user up by both ids through loadDefaultDummy.
         */
        private fun getAuthorUser(activity: OvenEventActivity): CalendarUser {
            if (activity.calendarId == null || activity.authorId == null) {
                val defaultUser = CalendarUser().apply {
                    badgeType = BadgeType.ICON
                    name =
                        AppServices.applicationContext.getString(R.string.unknown_user_name)
                }
                TrackingBuilder(TrackingPage.ERROR).addParam("type", "invalidAct").log()
                return defaultUser
            } else {
                return Models.calendarUsers().loadDefaultDummy(
                    activity.calendarId!!,
                    activity.authorId!!
                )
            }
        }

        @JvmStatic
        fun createTextComment(
            calendarId: Long,
            eventId: String,
            comment: String
        ): OvenEventActivity {
            val act = createCommonComment(calendarId, eventId)
            act.comment = comment
            // This is the same type id that createCommonComment already assigns.
            act.typeId = OvenEventActivityType.USER_COMMENT.id
            return act
        }

        @JvmStatic
        fun createImageEventActivities(
            calendarId: Long, eventId: String,
            attachments: List<Attachment>
        ): List<OvenEventActivity> {
            // Each attachment becomes its own activity, and its index is passed on so that the
            // timestamps differ per image.
            return attachments.mapIndexed { index, it ->
                createImageEventActivity(calendarId, eventId, it, index)
            }
        }

        private fun createImageEventActivity(
            calendarId: Long,
            eventId: String,
            attachment: Attachment,
            index: Int
        ): OvenEventActivity {
            val act = createCommonComment(calendarId, eventId)
            // Adding the index gives each image a distinct timestamp in list order; for example,
            // three attachments made at time T get T, T+1 and T+2.
            val curTimeStamp = System.currentTimeMillis() + index
            act.updatedAt = curTimeStamp
            act.createdAt = curTimeStamp
            act.images = listOf(
                OvenEventActivityImage(attachment)
            )
            return act
        }

        /**
         * Common base for new comments: a fresh id, the current time for both timestamps, the
         * logged-in local user as author, and the user-comment type.
         */
        private fun createCommonComment(calendarId: Long, eventId: String): OvenEventActivity {
            val act = OvenEventActivity().apply {
                id = EventUtils.createEventId()
                this.eventId = eventId
                this.calendarId = calendarId
                updatedAt = System.currentTimeMillis()
                createdAt = updatedAt
                authorId = Models.localUsers().user.id
                syncStatus = 1
                syncAction = 4
                typeId = OvenEventActivityType.USER_COMMENT.id
            }


            return act
        }
    }
}
