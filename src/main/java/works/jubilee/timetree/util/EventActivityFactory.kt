/*
 * Builds OvenEventActivity user comments for an event, either as text or as one activity per image
 * attachment. It also formats a feed line that names the author. The text and image builders both
 * start from createCommonComment, which fills in a fresh id, the local user id, the user-comment
 * type and the current time. The image path then shifts each activity's timestamps by its position
 * in the list. The feed message gets the author from the calendar user model, or falls back to an
 * unknown user.
 */
package works.jubilee.timetree.util

import android.annotation.SuppressLint
import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.constant.CommentType
import works.jubilee.timetree.constant.EventActivityType
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.db.getFeedType
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.model.OvenEventActivityImage
import works.jubilee.timetree.attendee.CalendarUserDefaults
import works.jubilee.timetree.attendee.displayName
import java.util.UUID

/**
 * 予定のコメントやアクティビティを作るためのファクトリ
 */
class EventActivityFactory {

    companion object {

        /**
         * This is a shared single instance; the companion functions themselves need no instance.
         */
        @JvmStatic
        val instance = EventActivityFactory()

        /**
         * 画像付きコメントのリストを作成する
         *
         * @param localUserId ローカルの中のユーザID
         * @param attachments 添付する画像
         */
        @JvmStatic
        fun createImageEventActivities(
            calendarId: Long,
            eventId: String,
            localUserId: Long,
            attachments: List<Attachment>,
        ): List<OvenEventActivity> {
            // The list index doubles as a millisecond offset. For three attachments built at clock
            // time t, the timestamps become t, t+1 and t+2, so the images keep their list order
            // when sorted by time. An empty list gives an empty result.
            return attachments.mapIndexed { i, p ->
                createImageEventActivity(
                    calendarId,
                    eventId,
                    localUserId,
                    p,
                    i
                )
            }
        }

        /**
         * 単一画像を元に[OvenEventActivity]を作成する
         *
         * @param localUserId ローカルの中のユーザID
         * @param attachment 添付する画像
         * @param timeOffsetMillis 並び順保持のため
         */
        @JvmStatic
        private fun createImageEventActivity(
            calendarId: Long,
            eventId: String,
            localUserId: Long,
            attachment: Attachment,
            timeOffsetMillis: Int,
        ): OvenEventActivity {
            val acti = createCommonComment(calendarId, eventId, localUserId)
            // The clock is read again rather than reusing the value from createCommonComment, and
            // that offset value overwrites both createdAt and updatedAt.
            val now = System.currentTimeMillis() + timeOffsetMillis
            acti.updatedAt = now
            acti.createdAt = now
            // Each image activity carries exactly one attachment.
            acti.images = listOf(OvenEventActivityImage(attachment))
            return acti
        }

        /**
         * 内容の特定以外でのデフォルト値を加えた[OvenEventActivity]を作成する
         */
        @JvmStatic
        private fun createCommonComment(
            calendarId: Long,
            eventId: String,
            localUserId: Long,
        ): OvenEventActivity {
            val now = System.currentTimeMillis()
            // A random UUID with the hyphens stripped gives a 32-character hex id, so each built
            // comment gets its own id.
            val id =
                UUID.randomUUID().toString().replace("-".toRegex(), "")
            // The local user id is passed twice, the comment text starts empty, and the same clock
            // reading is passed twice.
            return OvenEventActivity(
                id, eventId, calendarId,
                localUserId,
                ActorType.USER.value,
                CommentType.USER_COMMENT.id,
                "",
                5,
                null,
                now, now, localUserId
            )
        }

        /**
         * 文字コメントを作成する
         *
         * @param localUserId ローカルの中のユーザID
         * @return テキストコメント
         */
        @JvmStatic
        fun createTextComment(
            calendarId: Long,
            eventId: String,
            localUserId: Long,
            comment: String,
        ): OvenEventActivity {
            val oea = createCommonComment(calendarId, eventId, localUserId)
            oea.comment = comment
            // This sets again the user-comment type that createCommonComment already set.
            oea.typeId = CommentType.USER_COMMENT.id
            return oea
        }

        /**
         * ユーザーコメントをフィードに表示するためのメッセージを返す
         */
        @JvmStatic
        fun getFeedMessageForUserComment(context: Context, act: OvenEventActivity): String {
            val message: String =
                if (act.getFeedType() == EventActivityType.USER_COMMENT_TEXT) {
                    act.comment!!
                } else {
                    context.getString(StringResources.activity_message_image)
                }
            // In the format arguments, the author's display name comes first, followed by the
            // message.
            val user = getAuthorUser(context, act)
            val displayName = user.getDisplayName(context)
            return context.getString(
                StringResources.latest_activity_summary_message_format,
                displayName,
                message,
            )
        }

        /**
         * 作者を返す
         */
        @JvmStatic
        @SuppressLint("DiscouragedApi")
        private fun getAuthorUser(
            context: Context,
            eventActivity: OvenEventActivity,
        ): CalendarUser {
            // The lookup needs both calendarId and authorId. loadDefaultDummy must return non-null
            // or the !! throws. When either id is missing, the unknown user is used.
            return if (eventActivity.calendarId != null && eventActivity.authorId != null) {
                AppDependencies.getCalendarUserModel().loadDefaultDummy(
                    eventActivity.calendarId!!,
                    eventActivity.authorId!!
                )!!
            } else {
                CalendarUserDefaults.unknownUser(context)
            }
        }
    }
}
