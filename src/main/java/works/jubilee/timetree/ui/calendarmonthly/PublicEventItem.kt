/*
 * Builds display-ready text for one public event instance on a given day, with every value worked
 * out once in the constructor. The init block picks a subtitle from the note or location, then
 * either formats start and end times for that day or shows an all-day label instead. Click
 * callbacks default to no-ops.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.view.View
import app.resources4.StringResources
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.EventFactory

class PublicEventItem(
    context: Context,
    day: Long,
    publicEventInstance: PublicEventInstance,
    val color: Int = publicEventInstance.color,
    val onPublicEventClick: () -> Unit = {},
    val onNorroTiaClick: () -> Unit = {},
) {
    val title: String = publicEventInstance.title

    val subTitle: String?

    val subTitleVisibility: Int

    val norroTiaThumbnail: String? = publicEventInstance.norroTiaThumbnail

    val startAt: String

    val endAt: String?

    val endAtVisible: Boolean

    init {
        // The note takes priority over the location, and blank values of either are skipped, so
        // subTitle is null when both are blank or null.
        subTitle =
            publicEventInstance.note?.takeIf {
                it.isNotBlank()
            } ?: publicEventInstance.location?.takeIf {
                it.isNotBlank()
            }
        subTitleVisibility = if (subTitle?.isNotEmpty() == true) View.VISIBLE else View.GONE

        val displayStartAt =
            EventFactory.getDisplayAtOnSelectDay(publicEventInstance.displayStartAt(context), day)
        val displayEndAt =
            EventFactory.getDisplayAtOnSelectDay(publicEventInstance.displayEndAt(context), day)
        // A timed event whose start and end differ, but whose display times for this day come out
        // equal, is labelled all-day too.
        if (publicEventInstance.allDay ||
            ((publicEventInstance.startAt != publicEventInstance.endAt) &&
                (displayStartAt == displayEndAt))
        ) {
            startAt = context.getString(StringResources.all_day)
            endAt = null
        } else {
            startAt = DateTimeUtils.formatTime(context, displayStartAt)
            endAt = DateTimeUtils.formatTime(context, displayEndAt)
        }
        // This is false whenever the all-day branch ran, since endAt is null there.
        endAtVisible = !endAt.isNullOrBlank()
    }
}
