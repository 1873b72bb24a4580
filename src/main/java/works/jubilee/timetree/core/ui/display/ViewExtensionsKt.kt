/*
 * Extension helpers that change a view's layout params, tints, compound drawables and text styling
 * in place. The margin helpers and layoutHeight/layoutWidth read the current layout params, change
 * a field and assign them back so the view is laid out again, while the RelativeLayout helpers
 * build new params. The text helpers parse HTML and swap underline spans for ones built by
 * UnderlineSpanBuilder, and underline attaches a watcher that re-applies that styling on each text
 * change.
 */
package works.jubilee.timetree.core.ui.display

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import span.UnderlineSpanBuilder

/**
 * Requires the layout params to be MarginLayoutParams, or the cast throws; the float is truncated,
 * so 12.7f becomes 12, and reassigning layoutParams makes the view request a new layout.
 */
fun View.bottomMargin(@Px bottomMargin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.bottomMargin = bottomMargin.toInt()
    layoutParams = lp
    invalidate()
}

fun ImageView.tintColor(@ColorInt tint: Int) {
    imageTintList = ColorStateList.valueOf(tint)
}

/**
 * Same pattern as bottomMargin; the start side follows layout direction, so it is the left in
 * left-to-right layouts.
 */
fun View.marginStart(@Px marginStart: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = marginStart.toInt()
    layoutParams = lp
    invalidate()
}

fun View.marginEnd(@Px marginEnd: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginEnd = marginEnd.toInt()
    layoutParams = lp
    invalidate()
}

/**
 * Start compound drawable of [TextView].
 */
var TextView.startDrawable: Drawable?
    get() = compoundDrawablesRelative[0]
    set(startDrawable) {
        // Relative slots are ordered start, top, end, bottom; the other three current drawables
        // are passed back unchanged, and each drawable's bounds are set to its intrinsic size.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            startDrawable,
            compoundDrawablesRelative[1],
            compoundDrawablesRelative[2],
            compoundDrawablesRelative[3],
        )
    }

fun View.topMargin(@Px topMargin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.topMargin = topMargin.toInt()
    layoutParams = lp
    invalidate()
}

/**
 * End compound drawable of [TextView].
 */
var TextView.endDrawable: Drawable?
    get() = compoundDrawablesRelative[2]
    set(endDrawable) {
        // Only index 2, the end slot, is replaced.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            endDrawable,
            compoundDrawablesRelative[3],
        )
    }

/**
 * Top compound drawable of [TextView].
 */
var TextView.topDrawable: Drawable?
    get() = compoundDrawablesRelative[1]
    set(topDrawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            topDrawable,
            compoundDrawablesRelative[2],
            compoundDrawablesRelative[3],
        )
    }

/**
 * Bottom compound drawable of [TextView].
 */
var TextView.bottomDrawable: Drawable?
    get() = compoundDrawablesRelative[3]
    set(bottomDrawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            compoundDrawablesRelative[2],
            bottomDrawable,
        )
    }

fun View.horizontalMargin(@Px margin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // Left and right get the same truncated value while the current top and bottom margins are
    // kept.
    lp.setMargins(margin.toInt(), lp.topMargin, margin.toInt(), lp.bottomMargin)
    layoutParams = lp
    invalidate()
}

/**
 * Passes the same radius as both arguments to roundCorners.
 */
fun MaterialToolbar.topRadius(radiusDimensionRes: Float) {
    roundCorners(radiusDimensionRes, radiusDimensionRes)
}

@SuppressLint("NotUseHtmlCompat")
fun TextView.htmlText(string: String) {
    // Parses the HTML into styled text; the spans it produces are rewritten below.
    text = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)

    val spannableStringBuilder = SpannableStringBuilder(text)
    // replace Android-standard underline to modern underline
    spannableStringBuilder.getSpans(
        0, spannableStringBuilder.length,
        UnderlineSpan::class.java,
    ).forEach {
        // Start and end are read before removeSpan, since a detached span no longer reports its
        // range; the replacement covers the same characters.
        val spanBuilder = UnderlineSpanBuilder(
            context,
            spannableStringBuilder.getSpanStart(it),
            spannableStringBuilder.getSpanEnd(it),
        )
        spannableStringBuilder.removeSpan(it)
        spanBuilder.addSpan(spannableStringBuilder)
    }
    // remove Android-standard bold spans
    spannableStringBuilder.getSpans(
        0, spannableStringBuilder.length,
        StyleSpan::class.java,
    ).forEach {
        // Only spans whose style is exactly BOLD are dropped; ITALIC and BOLD_ITALIC spans stay.
        if (it.style == Typeface.BOLD) {
            spannableStringBuilder.removeSpan(it)
        }
    }

    // Assigning the rebuilt builder replaces the parsed text set above.
    text = spannableStringBuilder
}

/**
 * The setter keeps the current typeface as the family and applies the style flags to it, for
 * example Typeface.BOLD.
 */
var TextView.typefaceStyle: Int
    get() = typeface.style
    set(styleFlag) = setTypeface(typeface, styleFlag)

/**
 * [TabLayout]に色を設定する。
 */
fun TabLayout.tabIndicatorColor(@ColorInt color: Int) {
    this.setSelectedTabIndicatorColor(color)
}

/**
 * Set selected textColor for [TabLayout].
 */
fun TabLayout.tabSelectedTextColor(@ColorInt color: Int) {
    // Does nothing when no tab text colors are set; otherwise the existing default color stays as
    // the unselected color.
    this.tabTextColors?.let {
        setTabTextColors(it.defaultColor, color)
    }
}

/**
 * Set color for [SwipeRefreshLayout] progress color.
 */
fun SwipeRefreshLayout.progressColor(@ColorInt color: Int) {
    // A single color is passed, so the progress indicator uses only that one.
    this.setColorSchemeColors(color)
}

/**
 * Underlines the current text once, then on every later change; a change made by the assignment
 * below is skipped, so it does not re-enter endlessly.
 */
fun TextView.underline(underlineStrokeWidth: Float, underlineStrokeTextGap: Float) {
    // Trace: with text "ab", the first call underlines it, sets first to false and assigns it
    // while applying is true; the watcher is not attached yet, so nothing re-enters. A later edit
    // calls the handler with applying false, so it is underlined again; that assignment fires
    // onTextChanged while applying is true, and since first is false the nested call sees null and
    // does nothing.
    var first = true
    var applying = false
    val textChangedHandler = { input: CharSequence? ->
        val text =
            if (first || !applying) {
                input
            } else {
                null
            }
        val underlinedText = text?.takeIf { it.isNotEmpty() }?.let {
            first = false
            val spanBuilder = with(UnderlineSpanBuilder) {
                it.asUnderlineSpan(
                    context,
                    underlineStrokeTextGap = underlineStrokeTextGap,
                    underlineStrokeWidth = underlineStrokeWidth,
                )
            }
            SpannableString(it).also(spanBuilder::addSpan)
        }
        if (underlinedText != null) {
            applying = true
            // The finally block resets the flag even if the assignment throws, so later edits are
            // still handled.
            try {
                this.text = underlinedText
            } finally {
                applying = false
            }
        }
    }

    // Styles the current text before the watcher is registered.
    textChangedHandler(text)

    addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textChangedHandler(s)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        },
    )
}

fun View.alignParentBottom(alignParentBottom: Boolean) {
    val lp = RelativeLayout.LayoutParams(layoutParams)
    // A subject of 0 clears the rule, so passing false removes bottom alignment; the new params
    // are built from the current ones.
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, if (alignParentBottom) RelativeLayout.TRUE else 0)
    layoutParams = lp
}

fun View.centerInParent(centerInParent: Boolean) {
    val lp = RelativeLayout.LayoutParams(layoutParams)
    lp.addRule(RelativeLayout.CENTER_IN_PARENT, if (centerInParent) RelativeLayout.TRUE else 0)
    layoutParams = lp
}

fun View.backgroundTint(@ColorInt color: Int?) {
    // Null clears the tint list.
    backgroundTintList = color?.let(ColorStateList::valueOf)
}

fun CompoundButton.buttonTint(@ColorInt color: Int) {
    buttonTintList = ColorStateList.valueOf(color)
}

fun ImageButton.iconTint(@ColorInt color: Int) {
    // Other ImageButton types are left unchanged.
    if (this is AppCompatImageButton) this.imageTintList = ColorStateList.valueOf(color)
}

fun View.margin(@Px margin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // All four sides get the same truncated value.
    lp.setMargins(margin.toInt(), margin.toInt(), margin.toInt(), margin.toInt())
    layoutParams = lp
}

fun View.layoutHeight(@Px height: Float) {
    val lp: ViewGroup.LayoutParams = layoutParams
    // Skips reassigning when the size already matches, which avoids a layout request; for example
    // current 100 and 120.6f differ, so the height becomes 120. MATCH_PARENT and WRAP_CONTENT are
    // negative and pass through.
    if (lp.height.toFloat() != height) {
        lp.height = height.toInt()
        layoutParams = lp
    }
}

fun View.layoutWidth(@Px width: Float) {
    val lp: ViewGroup.LayoutParams = layoutParams
    // Same check as layoutHeight, applied to the width.
    if (lp.width.toFloat() != width) {
        lp.width = width.toInt()
        layoutParams = lp
    }
}
