/*
 * Adds sync-state, identity and feed-display helpers to OvenEventActivity. The sync setters write
 * numeric codes into syncStatus and syncAction, and the is-checks read them back by bit mask, so
 * both sides must keep the same values. feedType reduces the created items, edited items or
 * comment type to one EventActivityType, loading the owning event from the shared event model when
 * keep and schedule must be told apart.
 */
@file:JvmName("OvenEventSyncKt")

package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.content.Context
import app.calendar.user.CalendarUserDefaults
import works.jubilee.timetree.constant.CommentType
import app.calendar4.EditedItemType
import app.calendar4.EventActivityType
import works.jubilee.timetree.constant.ScheduleAction
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.util.TimeTreeDateUtils
import java.util.UUID

/**
 * For likes, the creation time becomes the last update time; other types pass through unchanged,
 * and the same object is returned for chaining.
 */
fun OvenEventActivity.applyLikeCreateAt(): OvenEventActivity {
    if (type == CommentType.LIKE) {
        createdAt = updatedAt
    }
    return this
}

fun OvenEventActivity.createId() {
    // A UUID string has 36 characters; removing its four dashes leaves a 32-character hex id.
    id = UUID.randomUUID().toString().replace("-", "")
}

// The function forms that the Kotlin callers use; Java reaches the property accessors.
@JvmName("authorOf")
fun OvenEventActivity.getAuthor(): CalendarUser = author

@JvmName("feedTypeOf")
fun OvenEventActivity.getFeedType(): EventActivityType = feedType

@get:SuppressLint("DiscouragedApi")
val OvenEventActivity.author: CalendarUser
    get() = authorId?.let { AppServices.calendarUserModel.loadDefaultDummy(calendarId.toLong(), it.toLong()) }
        ?: CalendarUserDefaults.unknownUser()

fun OvenEventActivity.getDisplayCreatedAt(context: Context) =
    TimeTreeDateUtils.convertToUTCTime(context, createdAt.toLong(), false)


val OvenEventActivity.feedType: EventActivityType
    get() {
        // Only the first created item counts; a first item other than KEEP or SCHEDULE falls
        // through to the edit and type checks.
        if (createdItems.isNotEmpty()) {
            val createdItem = createdItems[0]
            if (createdItem == ScheduleAction.KEEP) {
                return EventActivityType.CREATE_KEEP
            }
            if (createdItem == ScheduleAction.SCHEDULE) {
                return EventActivityType.CREATE_SCHEDULE
            }
        }
        if (editedItems.isNotEmpty()) {
            // Starting from UPDATE_DEFAULT, the edit type with the lowest priority value wins
            // across all edited items.
            var feedType = EventActivityType.UPDATE_DEFAULT
            for (d in editedItems) {
                var t = if (d == EditedItemType.CATEGORY) {
                    EventActivityType.UPDATE_CATEGORY_TO_SCHEDULE
                } else {
                    d.feedType
                }
                if (d == EditedItemType.CATEGORY) {
                    // A category edit on a keep event reports UPDATE_CATEGORY_TO_KEEP; a missing
                    // event keeps the schedule variant.
                    val event = AppServices.ovenEventModel.load(eventId);
                    if (event?.isKeep == true) {
                        t = EventActivityType.UPDATE_CATEGORY_TO_KEEP
                    }
                }
                if (t.priority < feedType.priority) {
                    feedType = t
                }
            }
            return feedType
        } else if (type == CommentType.USER_COMMENT) {
            if (comment == null) {
                if (hasAttachmentImages()) {
                    return EventActivityType.USER_COMMENT_IMAGE
                }
                // Reading feedType writes here: a user comment with null text and no images gets
                // an empty comment.
                comment = ""
            }
            return EventActivityType.USER_COMMENT_TEXT
        } else if (type == CommentType.LIKE) {
            return EventActivityType.USER_ACTION_LIKE
        } else if (type == CommentType.DELETE) {
            val event = AppServices.ovenEventModel.load(eventId);
            if(event?.isKeep ==true){
                return EventActivityType.DELETE_KEEP
            }
            return EventActivityType.DELETE_SCHEDULE
        } else {
            return EventActivityType.UPDATE_DEFAULT
        }
    }

/**
 * setSyncFail's status 3 also passes this mask test (3 and 2 is 2), so test isSyncFail before this
 * when telling them apart.
 */
fun OvenEventActivity.isSyncComplete() =
    (syncStatus and 2) == 2

fun OvenEventActivity.isSyncCreate() =
    hasSyncAction(4)

/**
 * Action 12 also contains the bits of 4 and 8, so after setSyncDelete, isSyncCreate and
 * isSyncUpdate return true as well.
 */
fun OvenEventActivity.isSyncDelete() =
    hasSyncAction(12)

fun OvenEventActivity.isSyncFail() =
    (syncStatus and 3) == 3

fun OvenEventActivity.isSyncUpdate() =
    hasSyncAction(8)

fun OvenEventActivity.setSyncComplete() {
    syncStatus = 2
}

fun OvenEventActivity.setSyncCreate(silent: Boolean) {
    startSync(4, silent)
}

fun OvenEventActivity.setSyncDelete(silent: Boolean) {
    startSync(12, silent)
}

fun OvenEventActivity.setSyncFail() {
    syncStatus = 3
}

fun OvenEventActivity.setSyncUpdate(silent: Boolean) {
    startSync(8, silent)
}

private fun OvenEventActivity.hasSyncAction(action: Int) =
    (syncAction and action) == action

/**
 * Each setter replaces the whole action rather than adding a bit. Status 1 matches neither
 * isSyncComplete nor isSyncFail.
 */
private fun OvenEventActivity.startSync(action: Int, silent: Boolean) {
    syncStatus = 1
    syncAction = action
    syncSilent = silent
}
