/*
 * Shows a line of text between a left and a right quote view, inflated through data binding into
 * this horizontal LinearLayout. Construction inflates the views and then applies the optional XML
 * attributes, which read sizes and colors from those views. During measuring, a narrower right
 * quote is widened to the left quote's width, and the text is re-measured to fill the space left
 * between them. Otherwise the normal LinearLayout measurement stands. The public setters change
 * the text and colors later.
 */
package works.jubilee.timetree.ui.accountdetail

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import works.jubilee.timetree.R.styleable as StyleableRes
import works.jubilee.timetree.R.color as ColorRes

import works.jubilee.timetree.R.layout as LayoutRes
import works.jubilee.timetree.databinding.ViewOneWordBinding

import kotlin.math.max

class OneWordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewOneWordBinding

    /**
     * initViews must run first, because applyAttributes reads the binding's views for its default
     * values.
     */
    init {
        initViews(context)
        applyAttributes(context, attrs)
    }

    private fun initViews(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutRes.view_one_word,
            this,
            true
        )

        orientation = HORIZONTAL
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        isBaselineAligned = false
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // With no attributes, the sizes and colors from the inflated layout stay as they are.
        attrs ?: return

        context.obtainStyledAttributes(attrs, StyleableRes.OneWordView).apply {
            // Every getDimension call here falls back to the view's current value, so an attribute
            // left out keeps the layout's value.
            val textSize = getDimension(
                StyleableRes.OneWordView_text_size,
                binding.oneWordText.textSize
            )
            binding.oneWordText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // This calls the view's own setTextColor, which colors only the text. The fallback is
            // the dark color resource.
            setTextColor(
                getColor(
                    StyleableRes.OneWordView_android_textColor,
                    ContextCompat.getColor(context, ColorRes.dark)
                )
            )

            val textParams = binding.oneWordText.layoutParams as LayoutParams
            textParams.topMargin = getDimension(StyleableRes.OneWordView_margin_top, textParams.topMargin.toFloat())
                .toInt()
            textParams.marginStart = getDimension(StyleableRes.OneWordView_margin_start, textParams.marginStart.toFloat())
                .toInt()
            textParams.marginEnd = getDimension(StyleableRes.OneWordView_margin_end, textParams.marginEnd.toFloat())
                .toInt()

            binding.oneWordText.layoutParams = textParams

            // Both quotes read the same quote_size attribute, but each falls back to its own
            // current size.
            val quoteTextSize = getDimension(StyleableRes.OneWordView_quote_size, binding.quoteL.textSize)
            val quoteRTextSize = getDimension(StyleableRes.OneWordView_quote_size, binding.quoteR.textSize)
            binding.quoteL.setTextSize(TypedValue.COMPLEX_UNIT_PX, quoteTextSize)
            binding.quoteR.setTextSize(TypedValue.COMPLEX_UNIT_PX, quoteRTextSize)
            // The quotes copy the text color that was just applied above.
            binding.quoteL.setTextColor(binding.oneWordText.currentTextColor)
            binding.quoteR.setTextColor(binding.oneWordText.textColors)

            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val quoteRWidth = binding.quoteR.measuredWidth
        val quoteLWidth = binding.quoteL.measuredWidth

        // Re-measure so the right quote matches the left one and the text fills the space between them
        if (quoteRWidth < quoteLWidth) {
            // For example, a measuredWidth of 300 with a 40-wide left quote and 10 padding on each
            // side gives 300 - 80 - 20 = 200. The text's start and end margins are then subtracted
            // from that.
            val oneWordWidth = measuredWidth - 2 * quoteLWidth - paddingEnd - paddingStart
            val oneWordParams = binding.oneWordText.layoutParams as? LayoutParams
            val oneWordMeasureSpecWidth = MeasureSpec.makeMeasureSpec(
                (oneWordParams?.let { oneWordWidth - it.marginStart - it.marginEnd } ?: oneWordWidth),
                MeasureSpec.EXACTLY
            )
            // The UNSPECIFIED height lets the text take as many lines as it needs at the exact
            // width.
            binding.oneWordText.measure(
                oneWordMeasureSpecWidth,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            // The right quote is forced to exactly the left quote's width and keeps its measured
            // height.
            val quoteRSpecWidth = MeasureSpec.makeMeasureSpec(quoteLWidth, MeasureSpec.EXACTLY)
            val quoteRSpecHeight = MeasureSpec.makeMeasureSpec(binding.quoteR.measuredHeight, MeasureSpec.EXACTLY)
            binding.quoteR.measure(quoteRSpecWidth, quoteRSpecHeight)

            val oneWordTextMeasuredHeight = binding.oneWordText.measuredHeight
            val height = (oneWordParams
                ?.let { oneWordTextMeasuredHeight + it.topMargin + it.bottomMargin }
                ?: oneWordTextMeasuredHeight)

            val quoteRMeasuredHeight = binding.quoteR.measuredHeight
            val quoteRHeight = (binding.quoteR.layoutParams as? LayoutParams)
                ?.let { quoteRMeasuredHeight + it.topMargin + it.bottomMargin }
                ?: quoteRMeasuredHeight

            // The width stays as measured. The height becomes the larger of the text and the right
            // quote, each including its vertical margins. The left quote is not counted.
            setMeasuredDimension(
                measuredWidth,
                max(height, quoteRHeight)
            )
        }
    }

    /**
     * This recolors only the two quotes and leaves the text color unchanged.
     */
    fun setBaseColor(color: Int) {
        binding.quoteR.setTextColor(color)
        binding.quoteL.setTextColor(color)
    }

    fun setText(text: CharSequence) {
        binding.oneWordText.text = text
    }

    fun setTextColor(color: Int) {
        binding.oneWordText.setTextColor(color)
    }
}
