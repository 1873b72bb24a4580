/*
 * Builds comment activities for an event and turns a user comment into a one-line feed summary.
 * Every builder starts from createCommonComment, which sets a dash-free random UUID, the USER
 * share target, the user-comment type and the current time. The public builders then overwrite the
 * text, or the image and timestamps. getFeedMessageForUserComment chooses between the comment text
 * and an image message, then prefixes the author name resolved by getAuthorUser.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import app.calendar4.CommentType
import app.calendar4.EventActivityType
import app.calendar4.ShareTarget
import app.calendaruser.getDisplayName
import app.resources4.StringResources
import app.calendar.user.CalendarUserDefaults
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getFeedType
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.OvenEventActivityImage
import java.util.UUID

class ActivityCreator {
    companion object {
        /**
         * Shared instance returned by getInstance; the class declares no fields, so sharing it
         * shares no state.
         */
        private val instance = ActivityCreator()

        @JvmStatic
        fun getInstance(): ActivityCreator {
            return instance
        }

        @JvmStatic
        private fun createCommonComment(
            calendarId: Long,
            eventId: String,
            localUserId: Long
        ): OvenEventActivity {
            val now = System.currentTimeMillis()
            // Removing the dashes from the UUID string leaves a 32-character hexadecimal id.
            val id = UUID.randomUUID().toString().replace(Regex("-"), "")
            return OvenEventActivity(
                id, eventId, calendarId, localUserId, ShareTarget.USER.value,
                CommentType.USER_COMMENT.id, "", 5, null, now, now, localUserId
            )
        }

        @JvmStatic
        private fun createImageEventActivity(
            calendarId: Long, eventId: String, localUserId: Long, attachment: Attachment, timeOffsetMillis: Int
        ): OvenEventActivity {
            // Reads the clock again rather than reusing the base comment's time, then sets both
            // timestamps to that value plus the offset and attaches exactly one image.
            return createCommonComment(calendarId, eventId, localUserId).also {uca ->
                val time = System.currentTimeMillis() + timeOffsetMillis
                uca.updatedAt = time
                uca.createdAt = time
                uca.images = listOf(OvenEventActivityImage(attachment))
            }
        }

        /**
         * Index 0, 1, 2 become offsets of 0, 1 and 2 ms, so three images get times t, t+1 and t+2
         * and sort in list order; an empty list yields an empty list.
         */
        @JvmStatic
        fun createImageEventActivities(
            calendarId: Long,
            eventId: String,
            localUserId: Long,
            attachments: List<Attachment>
        ) = attachments.mapIndexed { index, it ->
            // 画像ごとにインデックス分だけ時刻をずらす
            createImageEventActivity(calendarId, eventId, localUserId, it, index)
        }

        @JvmStatic
        fun createTextComment(
            calendarId: Long, eventId: String, localUserId: Long, comment: String
        ): OvenEventActivity {
            return createCommonComment(calendarId, eventId, localUserId).also {
                it.comment = comment
                it.typeId = CommentType.USER_COMMENT.id
            }
        }

        @JvmStatic
        fun getFeedMessageForUserComment(
            context: Context, act: OvenEventActivity
        ): String {
            // Only text-type feeds use the comment body, and !! throws if such an activity has a
            // null comment; any other feed type shows the image message.
            val msg = if (act.getFeedType() == EventActivityType.USER_COMMENT_TEXT)
                act.comment!!
            else
                context.getString(StringResources.activity_message_image)

            val actUser = getAuthorUser(context, act)
            return context.getString(StringResources.latest_activity_summary_message_format,
                actUser.getDisplayName(context), msg
            )
        }

        @JvmStatic
        @SuppressLint("DiscouragedApi")
        private fun getAuthorUser(context: Context, eventActivity: OvenEventActivity): CalendarUser {
            // The author can be looked up only if both ids are present; otherwise the unknown-user
            // placeholder is shown.
            return if (eventActivity.calendarId != null && eventActivity.authorId != null) {
                AppServices.calendarUserModel.loadDefaultDummy(
                    eventActivity.calendarId!!, eventActivity.authorId!!
                )
            } else
                CalendarUserDefaults.unknownUser(context)
        }
    }
}
