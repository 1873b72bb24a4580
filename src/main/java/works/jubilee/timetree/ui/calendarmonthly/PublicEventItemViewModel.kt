/*
 * Turns a public event instance into display-ready text and flags for one selected day, then
 * writes them into a list item binding. The constructor computes every value once: the title, a
 * subtitle taken from the note or else the location, and start and end labels derived from the
 * event's display times on that day. The companion bind function copies those values into the
 * views, wires both click callbacks and sets the thumbnail's scaling according to the image URL's
 * host.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.image.hasTokubaiDomain
import app.resources3.DrawableIds as Drawable
import app.resources4.StringResources
import works.jubilee.timetree.core.core.isNotNullAndNotEmpty
import works.jubilee.timetree.core.ui.display.backgroundTint
import works.jubilee.timetree.core.ui.display.setImageUrl
import works.jubilee.timetree.databinding.DailyNorroTiaItemBinding
import works.jubilee.timetree.db.PublicEventInstance
import works.jubilee.timetree.util.EventUrlHelper
import works.jubilee.timetree.util.TimeTreeDateUtils

class PublicEventItemViewModel(
    context: Context,
    day: Long,
    publicEventInstance: PublicEventInstance,
    val color: Int = publicEventInstance.color,
    val onPublicEventClick: () -> Unit = {},
    val onNorroTiaClick: () -> Unit = {}
) {
    val title = publicEventInstance.title
    // A blank note falls back to the location; if both are null or blank, the subtitle is null and
    // showSubtitle hides its view.
    val subTitle = publicEventInstance.note
        ?.takeIf { it.isNotBlank() }
        ?: publicEventInstance.location?.takeIf { it.isNotBlank() }
    val showSubtitle = subTitle.isNotNullAndNotEmpty()
    val norroTiaThumbnail = publicEventInstance.norroTiaThumbnail
    val startAt: String?
    val endAt: String?
    val endAtVisible: Boolean

    init {
        val startAtDate = EventUrlHelper.getDisplayAtOnSelectDay(publicEventInstance.displayStartAt(context), day)
        val endAtDate = EventUrlHelper.getDisplayAtOnSelectDay(publicEventInstance.displayEndAt(context), day)
        // The event shows as all-day when it is flagged so, or when its raw start and end differ
        // but both map to the same value for the selected day; in either case the end label is
        // dropped.
        if (publicEventInstance.allDay || (publicEventInstance.startAt != publicEventInstance.endAt && startAtDate == endAtDate)) {
            this.startAt = context.getString(StringResources.all_day)
            this.endAt = null
        } else {
            this.startAt = TimeTreeDateUtils.formatTime(context, startAtDate)
            this.endAt = TimeTreeDateUtils.formatTime(context, endAtDate)
        }
        // In the all-day branch endAt is null, so the end view is hidden.
        this.endAtVisible = !this.endAt.isNullOrBlank()
    }

    companion object {
        fun bind(binding: DailyNorroTiaItemBinding, viewModel: PublicEventItemViewModel) {
            binding.root.setOnClickListener { viewModel.onPublicEventClick() }
            binding.startAt.text = viewModel.startAt
            binding.endAt.text = viewModel.endAt
            binding.endAt.visibility = if (viewModel.endAtVisible) View.VISIBLE else View.GONE
            binding.marker.backgroundTint(viewModel.color)
            binding.title.text = viewModel.title
            binding.latestEventActivity.text = viewModel.subTitle
            binding.latestEventActivity.visibility = if (viewModel.showSubtitle) View.VISIBLE else View.GONE
            binding.iconContainer.setOnClickListener { viewModel.onNorroTiaClick() }
            binding.icon.setImageUrl(viewModel.norroTiaThumbnail, Drawable.no_pubcal_icon)
            // A null thumbnail leaves the scale type and background as previously set on the view;
            // images whose URI passes hasTokubaiDomain are fitted whole on white, and all others
            // are cropped to fill.
            viewModel.norroTiaThumbnail?.let { url ->
                if (Uri.parse(url).hasTokubaiDomain()) {
                    binding.icon.scaleType = ImageView.ScaleType.FIT_CENTER
                    binding.icon.setBackgroundColor(Color.WHITE)
                } else {
                    binding.icon.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }
    }
}
