/*
 * Works out the title shown for an OvenCalendar. A non-empty name is used as it is; otherwise the
 * calendar id picks a localized fallback. The two context-receiver properties each get a Context
 * from their receiver and pass it to getDisplayName.
 */
package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.g_2
import androidx.fragment.app.Fragment
import app.resources4.StringResources
import works.jubilee.timetree.application.AppDependencies

context(g_2)
val OvenCalendar.displayName: String
    get() = this.getDisplayName(applicationContext)

/**
 * カレンダー名（タイトル）を取得します。
 */
context(Fragment)
/**
 * requireContext throws if the fragment is not attached, so use this only while it is attached.
 */
val OvenCalendar.displayName: String
    get() = this.getDisplayName(requireContext())

@SuppressLint("DiscouragedApi")
fun OvenCalendar.getDisplayName(context: Context): String {
    // The !! throws on a null name, while an empty name falls through to the id-based fallback.
    val ims_cal_title = this.name!!
    var displayName: String? = if (ims_cal_title.isNotEmpty()) {
        ims_cal_title
    } else null

    if (displayName == null) {
        when (this.id) {
            -10L -> displayName = context.getString(StringResources.local_calendar_title)
            -20L -> {
                // 選択されているカレンダー＋ローカルカレンダーからカレンダー数を取得する
                val mergedCalendarModel = AppDependencies.mergedCalendarModel
                // This adds the sizes of both display id lists, so 2 local plus 3 others puts "5"
                // into the title.
                val selectCalendarIdCount: Int = mergedCalendarModel.displayLocalCalendarIdList.size + mergedCalendarModel.displayOvenCalendarIdList.size
                displayName = context.getString(StringResources.merged_calendar_title_format, "$selectCalendarIdCount")
            }

            else -> displayName = context.getString(StringResources.unspecified)
        }
    }

    return displayName!!
}
