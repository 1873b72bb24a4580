/*
 * Row view for one occurrence of a repeating event. The row gets a light background, a hidden time
 * column and an optional shadow. Its activity message is the calendar name, read on subscription.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import io.reactivex.Single
import app.res.ColorResources as ColorRes
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.util.RxSchedulers

@SuppressLint("ViewConstructor")
class DailyCalendarRepetitiveItemView(context: Context, calendarId: Long) :
    DailyCalendarItemView(context, calendarId, false) {

    override val latestEventActivityMessage: Single<String>
        get() = Single.fromCallable { calendarName }
            .compose(RxSchedulers.applySingleSchedulers())

    private fun applyRepetitiveStyle(showShadow: Boolean) {
        binding.background.setBackgroundColor(ContextCompat.getColor(context, ColorRes.light))
        binding.timeContainer.visibility = View.GONE
        binding.shadow.visibility = if (showShadow) View.VISIBLE else View.GONE
    }

    /**
     * The style is applied after the superclass binding so that its background and visibility
     * settings take precedence over whatever the base binding set.
     */
    fun setEventInstance(instance: OvenInstance, showShadow: Boolean) {
        super.setEventInstance(instance)
        applyRepetitiveStyle(showShadow)
    }
}
