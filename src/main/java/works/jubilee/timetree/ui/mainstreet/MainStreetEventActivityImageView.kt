/*
 * Builds one image entry of an event activity feed. The layout is inflated and attached to this
 * LinearLayout at construction, and the init block then fills it once from the constructor
 * arguments. Alignment decides which of two date labels shows the formatted time and which side
 * the content gravitates to. The activity's sync status is pushed into two binding variables, and
 * callers reach the inner image through getImageView.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import works.jubilee.timetree.BindingVariableIds
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.MainStreetEventActivityImageBinding
import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.model.OvenEventActivityImage
import works.jubilee.timetree.util.DateFormatUtils

class MainStreetEventActivityImageView @JvmOverloads constructor(
    context: Context,
    ovenEventActivity: OvenEventActivity,
    ovenEventActivityImage: OvenEventActivityImage,
    time: Long,
    isLeftAligned: Boolean,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout root becomes a child of this view; it is
     * public so callers can reach the bound views directly.
     */
    val binding: MainStreetEventActivityImageBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_mainstreet_event_activity_image,
            this,
            true
        )

    init {
        binding.image.setActivityImage(ovenEventActivityImage)
        // Only one date label is made visible here: left alignment shows dateLeft and pushes
        // content to END, otherwise dateRight shows and content goes to START, and the other label
        // keeps its layout default.
        if (isLeftAligned) {
            binding.dateLeft.text = DateFormatUtils.formatTime(context, time)
            binding.dateLeft.visibility = View.VISIBLE
            binding.rootContainer.gravity = Gravity.END
            (binding.imageContainer.layoutParams as? LinearLayout.LayoutParams)?.gravity = Gravity.END
        } else {
            binding.dateRight.text = DateFormatUtils.formatTime(context, time)
            binding.dateRight.visibility = View.VISIBLE
            binding.rootContainer.gravity = Gravity.START
            (binding.imageContainer.layoutParams as? LinearLayout.LayoutParams)?.gravity = Gravity.START
        }

        // The flags cannot both be true because each compares syncStatus with a different value;
        // any other status leaves both false.
        val isSyncUnsync =
            ovenEventActivity.syncStatus == 1
        val isSyncFailed =
            ovenEventActivity.syncStatus == 3
        binding.setVariable(BindingVariableIds.isSyncUnsync, isSyncUnsync)
        binding.setVariable(BindingVariableIds.isSyncFailed, isSyncFailed)
    }

    fun getImageView(): MainStreetCommentImageView {
        return binding.image
    }
}
