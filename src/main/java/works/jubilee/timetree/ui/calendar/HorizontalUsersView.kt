/*
 * Shows a row of profile images for calendar users, with a count label after them for the users
 * that don't fit. The label is added first, and images are always inserted at index 0, so the
 * label stays the last child and every child before it is an image. onSizeChanged sizes the pool
 * of image views to the width, and both it and setUsers call updateChildren to bind users and set
 * the label.
 */
package works.jubilee.timetree.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.res.ColorResources as ColorRes
import app.res.DimenResources as DimenRes
import designsystem.compatColor
import app.resource.DimensionRes
import app.resources3.StyleableIds
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.ui.common.ProfileImageView
import kotlin.math.max
import kotlin.math.min

class HorizontalUsersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Own copy of the users from setUsers, so later changes to the caller's list don't reach it;
     * index i is shown in the i-th image from the left.
     */
    private val users: MutableList<CalendarUser> = mutableListOf()
    private val hiddenCountView: TextView
    /**
     * Width and height of each image in pixels, from the image_size attribute or else the normal
     * user image size.
     */
    private var imageSize: Int = 0
    /**
     * Gap after each image in pixels, applied as marginEnd; defaults to 4dp.
     */
    private var imageMargin: Int = 0

    init {
        this.orientation = HORIZONTAL

        hiddenCountView = AppCompatTextView(context)
        hiddenCountView.setTextColor(context.compatColor(ColorRes.text_secondary))
        hiddenCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.text_11sp))
        hiddenCountView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(hiddenCountView)

        context.obtainStyledAttributes(attrs, StyleableIds.HorizontalUsersView).apply {
            imageSize = getDimensionPixelSize(StyleableIds.HorizontalUsersView_image_size, this@HorizontalUsersView.resources.getDimensionPixelSize(DimensionRes.user_image_size_normal))
            imageMargin = getDimensionPixelSize(StyleableIds.HorizontalUsersView_image_margin, this@HorizontalUsersView.resources.getDimensionPixelSize(DimenRes.space_4dp))
        }.recycle()
    }

    @SuppressLint("DiscouragedApi")
    private fun updateChildren() {
        // Before the first size change there are no image slots, so every user counts as hidden
        // and only the label shows.
        var imageCount = childCount - 1 // exclude hiddenCountView
        var hiddenCount = users.size - min(users.size, imageCount)
        // One more image slot is given up for the count label, two once the count reaches 100
        hiddenCount = when {
            hiddenCount >= 100 -> hiddenCount + 2
            hiddenCount > 0 -> hiddenCount + 1
            else -> hiddenCount
        }
        imageCount = childCount - 1 // exclude hiddenCountView
        val visibleImageCount = users.size - hiddenCount
        for (index in 0 until imageCount) {
            // The cast holds because every child before the label is a ProfileImageView.
            val child = getChildAt(index) as ProfileImageView
            var visibility = GONE
            if (index < visibleImageCount) {
                val calendarUser = users[index]
                child.setCalendarUser(calendarUser)
                visibility = VISIBLE
            }
            child.visibility = visibility
        }
        val hiddenCountView = this.hiddenCountView
        val visible = hiddenCount > 0
        if (visible) {
            this.hiddenCountView.text = AppServices.numberLocaleFormatter.format(hiddenCount, "+", null)
        }
        hiddenCountView.visibility = if (visible) VISIBLE else GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w == 0 && h == 0) {
            return
        }

        val requireWidth = imageSize + imageMargin
        // Adding one margin back lets the last image's trailing margin run past the edge: width
        // 200, no padding, size 40 and margin 8 give (200 + 8) / 48 = 4 slots, which need 4 * 40 +
        // 3 * 8 = 184 pixels.
        val requireCount = max(0, (w - this.paddingStart - this.paddingEnd + imageMargin) / requireWidth)
        val currentCount = childCount - 1

        if (requireCount < currentCount) {
            // Removing from index 0 drops only images, never the trailing label.
            removeViews(0, currentCount - requireCount)
        } else if (requireCount > currentCount) {
            val addCount = requireCount - currentCount
            for (index in 0 until addCount) {
                val imageView = ProfileImageView(context)
                val layoutParams = LayoutParams(imageSize, imageSize)
                layoutParams.marginEnd = imageMargin
                imageView.layoutParams = layoutParams
                imageView.setThumbnail(true)
                addView(imageView, 0)
            }
        }

        if (requireCount != currentCount) {
            updateChildren()
            // The layout request is posted so it runs after the current layout pass rather than
            // inside the size change.
            this.post { relayout(this) }
        }
    }

    fun setUsers(users: List<CalendarUser>) {
        this.users.clear()
        this.users.addAll(users)
        updateChildren()
    }

    companion object {
        private fun relayout(view: HorizontalUsersView) {
            view.requestLayout()
        }
    }
}
