/*
 * Shows a horizontal row of rounded service icons, followed by an arrow view from the inflated
 * layout. Assigning connectedServices rebuilds the icons. refreshServiceIcons grows a pool of
 * image views up to ten, binds the first services to them and hides the rest. onLayout then makes
 * invisible any icon that runs past the container's right edge. Clicking an icon sends that icon's
 * service to the registered listener, and getNorroTiaItemView maps a service id back to its icon
 * or to the arrow.
 */
package works.jubilee.timetree.ui.calendarmore

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.dimen.Dimens
import works.jubilee.timetree.DrawableResources
import works.jubilee.timetree.databinding.ConnectedServicesLayoutBinding
import works.jubilee.timetree.ui.common.RoundedCornerImageView

class ConnectedServicesHorizontalLayout : LinearLayout {

    private var connectedServiceClickListener: ConnectedServiceClickListener? = null
    private val binding: ConnectedServicesLayoutBinding

    /**
     * Every assignment, including null, re-binds the icons at once; a null list hides all existing
     * icons.
     */
    var connectedServices: List<ConnectedService>? = null
        set(connectedServices) {
            field = connectedServices
            this.refreshServiceIcons()
        }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Attaches the inflated layout as children of this view, so imagesContainer and arrowIcon
        // exist before any list is set.
        this.binding = ConnectedServicesLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true)

        setGravity(Gravity.CENTER_VERTICAL)
        background = ContextCompat.getDrawable(context, DrawableResources.button_background_fill_white)
    }

    /**
     * Icon views are only ever added, never removed: the pool grows to at most
     * MAX_DISPLAY_SERVICES_COUNT views, and surplus views are set GONE and kept for reuse.
     */
    private fun refreshServiceIcons() {
        val oldCount = binding.imagesContainer.childCount
        val serviceCount = connectedServices?.size ?: 0
        val newCount = minOf(serviceCount, MAX_DISPLAY_SERVICES_COUNT)

        if (newCount > oldCount) {
            val imageSize = context.resources.getDimensionPixelSize(Dimens.user_image_size_normal)
            val margin = context.resources.getDimensionPixelSize(Dimens.space_16dp)
            val radius = context.resources
                .getDimensionPixelSize(Dimens.member_listconnected_service_icon_radius)
                .toFloat()

            // New views go in at index 0, ahead of the existing ones. Binding below works by
            // index, so insertion order does not matter. Example: with 3 views and a 5-item list,
            // 2 views are added and then all 5 are bound.
            val addition = newCount - oldCount
            for (i in 0 until addition) {
                val image = RoundedCornerImageView(context)

                val imageLayoutParams = LayoutParams(imageSize, imageSize)
                // The left margin is the full 16dp space, and top and bottom get half of it each.
                imageLayoutParams.setMargins(margin, margin / 2, 0, margin / 2)
                image.layoutParams = imageLayoutParams
                image.setCornerRadius(radius)
                binding.imagesContainer.addView(image, 0)
            }
        }

        val iconChildCount = binding.imagesContainer.childCount

        for (i in 0 until iconChildCount) {
            val imageView = binding.imagesContainer.getChildAt(i) as RoundedCornerImageView
            // serviceCount is not capped, but the loop covers only existing views, so a 12-item
            // list binds only the first 10 services.
            if (i < serviceCount) {
                val connectedService = connectedServices!![i]
                val iconUrl = connectedService.getIcon(context)
                imageView.setImageUrl(iconUrl, connectedService.getErrorIconRes(context))

                imageView.setOnClickListener { dispatchServiceClick(connectedService, it) }

                imageView.visibility = View.VISIBLE
                // Services that are not valid stay clickable but are drawn at 30% opacity.
                imageView.alpha = if (connectedServices!![i].isValid) 1.0f else 0.3f

            } else {
                // Clearing the image, the listener and the visibility keeps a reused view from
                // showing or reacting for a service that is no longer in the list.
                imageView.setImageUrl(null)

                imageView.setOnClickListener(null)
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * The view argument is unused; only the service reaches the listener, and nothing happens when
     * no listener is set.
     */
    private fun dispatchServiceClick(connectedService: ConnectedService, view: View) {
        connectedServiceClickListener?.onConnectedServiceClick(connectedService)
    }

    /**
     * Returns null when the list is null or holds no service with this id. A match beyond the
     * bound views (index 10 or more), or one whose icon is not VISIBLE (for example, hidden by
     * onLayout), yields arrowIcon instead.
     */
    fun getNorroTiaItemView(calendarItemId: Long): View? {
        val index = connectedServices?.indexOfFirst { it.id == calendarItemId } ?: return null
        val view = binding.imagesContainer.getChildAt(index) ?: return if (index < 0) null else binding.arrowIcon
        // Fall back to the arrow icon when the matching view is not shown
        return if (view.visibility == View.VISIBLE) view else binding.arrowIcon
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val container = binding.imagesContainer
        val childCount = container.childCount

        // Hide icons that would overflow the container
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            if (child.visibility == View.GONE) continue
            // GONE children are skipped above, so unused pool views stay collapsed; overflowing
            // icons become INVISIBLE and keep their space.
            child.visibility = if (child.right > container.right) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    fun setConnectedServiceClickListener(connectedServiceClickListener: ConnectedServiceClickListener) {
        this.connectedServiceClickListener = connectedServiceClickListener
    }

    interface ConnectedServiceClickListener {
        fun onConnectedServiceClick(connectedService: ConnectedService)
    }

    companion object {
        const val MAX_DISPLAY_SERVICES_COUNT = 10
    }
}
