/*
 * Shows a text bubble with a small arrow in a popup window placed under or over an anchor view,
 * configured through the nested Builder. The constructor assembles a vertical container holding
 * the arrow image and the tinted bubble and keeps it invisible. show picks the arrow drawable and
 * child order, measures the container against tooltipMaxWidth to compute drop-down offsets and
 * opens the popup. A one-shot layout listener then aligns the arrow with the anchor and reveals
 * the container. Taps inside, taps outside and the anchor leaving its window can each dismiss it.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import popup.BasePopupWindow
import works.jubilee.timetree.R
import app.resources3.R as DrawableR
import app.resources5.R as DesignR

/**
 * anchorPosition is a bit set of ANCHOR_LEFT and ANCHOR_RIGHT, where 0 centers the arrow; above
 * puts the bubble over the anchor instead of under it.
 */
class TooltipPopup(
    context: Context, message: CharSequence, messageColor: Int,
    private val isDismissInsideTouched: Boolean, private val isDismissOutsideTouched: Boolean,
    @JvmField val isCompleteOnDestroy: Boolean, private val anchorPosition: Int, private val tooltipColor: Int,
    private val offsetX: Int, private val offsetY: Int, private val above: Boolean
) : BasePopupWindow(context, null, 0, 0, R.style.ThemeOverlay_App_PopupWindow_Tooltip) {

    /**
     * Width cap used both by show's manual measure and by TooltipContainer.onMeasure.
     */
    @JvmField
    internal val tooltipMaxWidth: Int

    private val containerView: ViewGroup
    private val anchor: ImageView
    private val tooltip: AppCompatTextView

    init {
        tooltipMaxWidth = context.resources.getDimensionPixelSize(R.dimen.tooltip_max_width)

        containerView = TooltipContainer(context, this).also {
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.CENTER_HORIZONTAL
            @DimenRes val paddingLR = DesignR.dimen.space_4dp
            val paddingLeft = context.resources.getDimensionPixelSize(paddingLR)
            it.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft)
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Stays invisible until the layout listener has positioned the arrow.
            it.visibility = View.INVISIBLE
        }
        anchor = ImageView(context).also {
            it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        tooltip = AppCompatTextView(context).also {
            it.text = message
            it.setTypeface(Typeface.DEFAULT_BOLD)
            it.setTextColor(messageColor)
            val tooltipPadding = context.resources.getDimensionPixelSize(R.dimen.tooltip_padding)
            it.setPadding(tooltipPadding, tooltipPadding, tooltipPadding, tooltipPadding)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The one-pixel negative margins make the bubble overlap the arrow image where the two
            // meet.
            lp.topMargin = -1
            lp.bottomMargin = -1
            it.layoutParams = lp

            val tooltipDrawable = context.compatDrawable(DrawableR.drawable.round_rect_tooltip_4dp)
            // SRC_ATOP keeps the drawable's shape and alpha but fills it with tooltipColor; show
            // tints the arrow the same way so both parts match.
            tooltipDrawable.colorFilter = PorterDuffColorFilter(tooltipColor, PorterDuff.Mode.SRC_ATOP)
            it.background = tooltipDrawable
        }

        // With the flag off neither setter is called, and the base class's settings stay as they
        // are.
        if (isDismissOutsideTouched) {
            setOutsideTouchable(true)
            setFocusable(true)
        }

        // A click on the container goes to dismissIfTouchedInside, which closes the popup only
        // when isDismissInsideTouched is set.
        containerView.setOnClickListener { dismissIfTouchedInside(this, it) }

        setContentView(containerView)
    }

    class Builder(val context: Context) {

        /**
         * Defaults: the theme's secondary text colour for the message and its inverse primary text
         * colour for the bubble, both dismissal modes on, the arrow centered, no offset, placed
         * below.
         */
        private var messageColor = context.obtainThemeColor(DesignR.attr.textColorSecondary)
        private var message: CharSequence = ""
        private var anchorPosition: Int = 0

        private var tooltipColor = context.obtainThemeColor(DesignR.attr.textColorPrimaryInverse)
        private var isDismissInsideTouched = true
        private var isDismissOutsideTouched = true
        private var isCompleteOnDestroy: Boolean = false
        private var offsetX: Int = 0
        private var offsetY: Int = 0
        private var above: Boolean = false

        fun setAnchorPosition(position: Int): Builder {
            this.anchorPosition = position
            return this
        }

        fun setOffset(offsetX: Int, offsetY: Int): Builder {
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        fun setAbove(above: Boolean): Builder {
            this.above = above
            return this
        }

        fun setCompleteOnDestroy(isCompleteOnDestroy: Boolean): Builder {
            this.isCompleteOnDestroy = isCompleteOnDestroy
            return this
        }

        fun setMessage(message: CharSequence): Builder {
            this.message = message
            return this
        }

        fun setMessage(resId: Int): Builder {
            return setMessage(context.resources.getString(resId))
        }

        fun setMessageColor(color: Int): Builder {
            this.messageColor = color
            return this
        }

        fun setTooltipColor(color: Int): Builder {
            this.tooltipColor = color
            return this
        }

        fun setDismissInsideTouched(isDismissInsideTouched: Boolean): Builder {
            this.isDismissInsideTouched = isDismissInsideTouched
            return this
        }

        fun setDismissOutsideTouched(isDismissOutsideTouched: Boolean): Builder {
            this.isDismissOutsideTouched = isDismissOutsideTouched
            return this
        }

        fun build(): TooltipPopup {
            return TooltipPopup(
                context, message, messageColor, isDismissInsideTouched,
                isDismissOutsideTouched, isCompleteOnDestroy, anchorPosition, tooltipColor, offsetX, offsetY, above
            )
        }
    }

    private fun addLayoutListener(anchorView: View) {
        containerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Removing itself first means the arrow is positioned and the container revealed
                // only once, on the first layout change after show.
                v.removeOnLayoutChangeListener(this)
                positionAnchor(anchorView)
                containerView.setVisibility(View.VISIBLE)
            }
        })
    }

    /**
     * Screen positions are read here because they are only known after the popup has been laid
     * out.
     */
    private fun positionAnchor(anchorView: View) {
        val pos = IntArray(2)
        containerView.getLocationOnScreen(pos)

        val anchorPos = IntArray(2)
        anchorView.getLocationOnScreen(anchorPos)

        val context = anchorView.context
        val lp = anchor.layoutParams as LinearLayout.LayoutParams
        // ANCHOR_LEFT is tested first, so a value with both bits set behaves as left; 0 falls
        // through to the centered case.
        if (anchorPosition and ANCHOR_LEFT == ANCHOR_LEFT) {
            @DimenRes val dimen = DesignR.dimen.space_16dp
            lp.setMarginStart(context.resources.getDimensionPixelSize(dimen))
            lp.gravity = Gravity.START
        } else if (anchorPosition and ANCHOR_RIGHT == ANCHOR_RIGHT) {
            @DimenRes val dimen = DesignR.dimen.space_16dp
            lp.setMarginEnd(context.resources.getDimensionPixelSize(dimen))
            lp.gravity = Gravity.END
        } else {
            // center the arrow below/above the anchor view
            val leftMargin = anchorPos[0] + anchorView.width / 2 - pos[0] - anchor.width / 2 - containerView.paddingStart
            lp.setMarginStart(leftMargin)
            lp.gravity = Gravity.START
        }
        anchor.setLayoutParams(lp)
    }

    fun show(anchorView: View) {
        // Clearing first lets show run again on the same popup without adding the arrow and bubble
        // twice.
        containerView.removeAllViews()

        val context = containerView.context!!
        // In both orders the arrow ends up as the child nearest the anchor.
        if (above) {
            val drawable = context.compatDrawable(DrawableR.drawable.guide_ta)
            drawable.colorFilter = PorterDuffColorFilter(tooltipColor, PorterDuff.Mode.SRC_ATOP)
            anchor.setImageDrawable(drawable)
            containerView.addView(tooltip)
            containerView.addView(anchor)
        } else {
            val drawable = context.compatDrawable(DrawableR.drawable.guide_ta_top)
            drawable.colorFilter = PorterDuffColorFilter(tooltipColor, PorterDuff.Mode.SRC_ATOP)
            anchor.setImageDrawable(drawable)
            containerView.addView(anchor)
            containerView.addView(tooltip)
        }

        // The popup is not laid out yet, so the container is measured by hand, capped at
        // tooltipMaxWidth, to get the sizes the offsets below need.
        containerView.measure(
            View.MeasureSpec.makeMeasureSpec(tooltipMaxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val xOff = offsetX
        // showAsDropDown places the popup under the anchor, so moving it up by both heights puts
        // it above: offsetY 0, a 48 px anchor and a 120 px popup give -168.
        val yOff = if (above) {
            offsetY - (anchorView.measuredHeight + containerView.measuredHeight)
        } else {
            offsetY
        }

        // A bubble narrower than the anchor is centered: a 300 px anchor and a 200 px bubble add
        // 50 to offsetX.
        val x = if (tooltip.measuredWidth < anchorView.measuredWidth) xOff + (anchorView.measuredWidth - tooltip.measuredWidth) / 2 else xOff

        showAsDropDown(anchorView, x, yOff)
        addLayoutListener(anchorView)

        // Only an anchor that is attached now gets the listener, which closes the tooltip when
        // that anchor is later detached.
        if (anchorView.isAttachedToWindow) {
            anchorView.addOnAttachStateChangeListener(AnchorAttachListener(anchorView, this))
        }
    }

    /**
     * Keeps the measure mode but caps the width: a 1080 px EXACTLY spec with a 600 px maximum
     * becomes 600 px EXACTLY.
     */
    private class TooltipContainer(context: Context, private val popup: TooltipPopup) : LinearLayout(context) {

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            if (popup.tooltipMaxWidth < MeasureSpec.getSize(widthMeasureSpec)) {
                val mode = MeasureSpec.getMode(widthMeasureSpec)
                super.onMeasure(MeasureSpec.makeMeasureSpec(popup.tooltipMaxWidth, mode), heightMeasureSpec)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    private class AnchorAttachListener(private val anchorView: View, private val popup: TooltipPopup) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            anchorView.removeOnAttachStateChangeListener(this)
            popup.dismiss()
        }
    }

    companion object {
        /**
         * Bit flags for anchorPosition.
         */
        const val ANCHOR_LEFT = 1
        const val ANCHOR_RIGHT = 2

        private fun dismissIfTouchedInside(popup: TooltipPopup, v: View) {
            if (popup.isDismissInsideTouched) {
                popup.dismiss()
            }
        }
    }
}
