/*
 * Binding adapters and view extensions that let layout attributes control how views are shown and
 * styled: visibility, margins, size, RelativeLayout rules, tints, compound drawables, selection
 * state and text styling. Each function works on the view it is called on, and no state is shared
 * between functions. Layout changes go through the view's layoutParams. The underline and HTML
 * adapters rebuild the text as spannable copies and then swap the underline spans for
 * UnderlineSpanBuilder decorations. The underline adapter decorates the current text once, then
 * keeps decorating through a text watcher.
 */
package works.jubilee.timetree.core.ui.util

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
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
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout

import kotlin.math.roundToInt

import com.google.android.material.shape.MaterialShapeDrawable

import span.UnderlineSpanBuilder

import works.jubilee.timetree.core.ui.view.roundCorners
import works.jubilee.timetree.core.ui.view.setImageUrl
import works.jubilee.timetree.core.ui.view.setTint

import zendesk.classic.messaging.R

@BindingAdapter("visibleOrInvisible")
fun View.visibleOrInvisible(visibleOrInvisible: Boolean?) {
    // Null and false both give INVISIBLE, so an unset binding hides the view but keeps its space
    // in the layout.
    visibility = if (visibleOrInvisible == true) {
        View.VISIBLE
    } else {
        View.INVISIBLE
    }
}

@BindingAdapter("visibleOrGone")
fun View.visibleOrGone(visibleOrGone: Boolean?) {
    // Null counts as false here, so the view leaves the layout entirely until the value becomes
    // true.
    visibility = if (visibleOrGone == true) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

@BindingAdapter("topMargin")
fun View.setTopMargin(topMargin: Float) {
    // The cast throws ClassCastException unless the parent supplies margin-capable params, and
    // writing layoutParams back makes the view request a new layout.
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // toInt truncates toward zero, so 12.9f becomes a 12 px margin.
    lp.topMargin = topMargin.toInt()
    layoutParams = lp
    invalidate()
}

@BindingAdapter("bottomMargin")
fun View.setBottomMargin(bottomMargin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.bottomMargin = bottomMargin.toInt()
    layoutParams = lp
    invalidate()
}

fun LinearLayout.bottomMargin(bottomMargin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // Unlike the other margin setters this one rounds, so 12.5f gives 13, and start, top and end
    // keep their current values.
    lp.setMargins(lp.marginStart, lp.topMargin, lp.marginEnd, bottomMargin.roundToInt())
    layoutParams = lp
}

fun View.setMarginStart(marginStart: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginStart = marginStart.toInt()
    layoutParams = lp
    invalidate()
}

fun View.setMarginEnd(marginEnd: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.marginEnd = marginEnd.toInt()
    layoutParams = lp
    invalidate()
}

@BindingAdapter("centerInParent")
fun View.setCenterInParent(centerInParent: Boolean) {
    // The static type here is ViewGroup.LayoutParams, so only width and height carry over into the
    // new RelativeLayout params.
    val layoutParams = RelativeLayout.LayoutParams(layoutParams)
    // -1 equals RelativeLayout.TRUE and turns the rule on, while 0 clears it.
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, if (centerInParent) -1 else 0)
    this.layoutParams = layoutParams
}

@BindingAdapter("alignParentBottom")
fun View.setAlignParentBottom(alignParentBottom: Boolean) {
    val layoutParams = RelativeLayout.LayoutParams(layoutParams)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, if (alignParentBottom) -1 else 0)
    this.layoutParams = layoutParams
}

@BindingAdapter("layout_height")
fun View.setLayoutHeight(height: Float) {
    val lp = layoutParams
    // Compares before writing to avoid a relayout, so a height already 100 bound to 100f does
    // nothing, and -1f still matches MATCH_PARENT.
    if (lp.height.toFloat() != height) {
        lp.height = height.toInt()
        layoutParams = lp
    }
}

@BindingAdapter("layout_width")
fun View.setLayoutWidth(width: Float) {
    val lp = layoutParams
    if (lp.width.toFloat() != width) {
        lp.width = width.toInt()
        layoutParams = lp
    }
}

@BindingAdapter("horizontalMargin")
fun View.setHorizontalMargin(margin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // Sets left and right, not start and end, to the same truncated value, and keeps the top and
    // bottom margins.
    lp.setMargins(margin.toInt(), lp.topMargin, margin.toInt(), lp.bottomMargin)
    layoutParams = lp
    invalidate()
}

@BindingAdapter("margin")
fun View.setMargin(margin: Float) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    // All four sides get the same truncated value.
    lp.setMargins(margin.toInt(), margin.toInt(), margin.toInt(), margin.toInt())
    layoutParams = lp
}

@BindingAdapter("underlineStrokeWidth", "underlineStrokeTextGap", requireAll = false)
fun TextView.underline(underlineStrokeWidth: Float, underlineStrokeTextGap: Float) {
    // Once text has been decorated, a change made by the assignment below is skipped.
    // This stops the assignment below, which fires this watcher again, from decorating its own
    // output over and over. Empty text is never decorated.
    var firstCall = true
    // This flag is true only while the decorated copy is being assigned, so the re-entrant watcher
    // call can tell its own change apart.
    var decorating = false
    val onTextChanged: (CharSequence?) -> Unit = { cs ->
        cs?.takeIf {
            if (firstCall) {
                cs.isNotEmpty()
            } else {
                !decorating && cs.isNotEmpty()
            }
        }?.let {
            firstCall = false
            // With requireAll false, a missing attribute arrives as 0f, so the decorator is built
            // from whichever dimensions are bound.
            val decorator = UnderlineSpanBuilder.asUnderlineSpan(
                text = it,
                context = context,
                underlineStrokeTextGap = underlineStrokeTextGap,
                underlineStrokeWidth = underlineStrokeWidth
            )
            // The spans go onto a fresh SpannableString, and the incoming CharSequence is left as
            // it was.
            val spannableString = SpannableString(cs)
            decorator.addSpan(spannableString)
            decorating = true
            text = spannableString
            decorating = false
        }
        Unit
    }
    // The watcher only sees later changes, so text that is already set is decorated right away.
    onTextChanged(text)
    addTextChangedListener(object : TextWatcher {
        override fun onTextChanged(c: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(c)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

    })
}

@BindingAdapter("tabIndicatorColor")
fun TabLayout.setTabIndicatorColor(@ColorInt color: Int) {
    setSelectedTabIndicatorColor(color)
}

@BindingAdapter("tabTextSelectedColor")
fun TabLayout.setTabSelectedTextColor(@ColorInt color: Int) {
    // Keeps the unselected color and replaces only the selected one, and if no text colors are
    // set, nothing changes.
    tabTextColors?.let {
        setTabTextColors(it.defaultColor, color)
    }
}

@BindingAdapter("srcCompat")
fun ImageView.srcCompat(@DrawableRes res: Int) {
    setImageResource(res)
}

@BindingAdapter(value = ["imageUrl", "errorImage"], requireAll = false)
fun ImageView.bindImageUrl(imageUrl: String?, errorDrawable: Drawable? = null) {
    setImageUrl(imageUrl, errorDrawable)
}

@BindingAdapter("bindSelected")
fun View.bindSelected(isSelected: Boolean) {
    this.isSelected = isSelected
}

@BindingAdapter("activated")
fun View.activated(isActivated: Boolean) {
    this.isActivated = isActivated
}

@BindingAdapter("progressColor")
fun SwipeRefreshLayout.progressColor(@ColorInt color: Int) {
    setColorSchemeColors(color)
}

@BindingAdapter(value = ["resColor"], requireAll = false)
fun convertColorResourceToDrawable(@ColorInt color: Int): Drawable {
    // Wraps a color int in a ColorDrawable so it can be used where a Drawable is expected.
    return ColorDrawable(color)
}

@BindingAdapter("colorState")
fun convertColorStateResourceToDrawable(colorStateList: ColorStateList): Drawable {
    // The fill takes a ColorStateList, so the drawn color follows the view's state, for example
    // pressed or selected.
    return MaterialShapeDrawable().apply {
        this.fillColor = colorStateList
    }
}

@BindingAdapter("bindSelected")
fun FrameLayout.bindSelected(selected: Boolean) {
    this.isSelected = selected
}

@SuppressLint("NotUseHtmlCompat")
@BindingAdapter("bindHtmlText")
fun TextView.htmlText(string: String) {
    text = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
    // The parsed text is copied into a builder so its spans can be edited and then assigned back.
    val spannableBuilder = SpannableStringBuilder(text)
    val spans = spannableBuilder.getSpans(
        0, spannableBuilder.length, UnderlineSpan::class.java
    )
    // Each UnderlineSpan is replaced by an UnderlineSpanBuilder over the same range, and the range
    // is read before removal because getSpanStart returns -1 once a span is detached.
    spans.forEach {
        UnderlineSpanBuilder(
            context, spannableBuilder.getSpanStart(it), spannableBuilder.getSpanEnd(it)
        ).apply {
            spannableBuilder.removeSpan(it)
            addSpan(spannableBuilder)
        }
    }
    // Only spans whose style is exactly BOLD, such as those from a b tag, are removed, so italic
    // and bold-italic spans stay.
    val boldSpans = spannableBuilder.getSpans(
        0, spannableBuilder.length, StyleSpan::class.java
    ).filter {
        it.style == Typeface.BOLD
    }
    boldSpans.forEach {
        spannableBuilder.removeSpan(it)
    }
    text = spannableBuilder
}

@SuppressLint("NotUseHtmlCompat")
@BindingAdapter("bindRawText")
fun TextView.rawText(string: String) {
    // toString drops every span, leaving plain text with HTML entities decoded, for example an
    // ampersand entity becomes an ampersand.
    text = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY).toString()
}

@BindingAdapter("bindImageTint")
fun ImageView.imageTintColor(@ColorInt color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("bindButtonTint")
fun CompoundButton.bindButtonTint(@ColorInt color: Int) {
    buttonTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("backgroundTint")
fun View.backgroundTint(@ColorInt color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("bindLabelPickerColor")
fun ImageView.labelPickerColor(@ColorInt color: Int) {
    (drawable as? LayerDrawable)?.findDrawableByLayerId(R.id.inner_circle)?.let {
        it.setTint(color)
    }
}

@BindingAdapter("topRadius")
fun MaterialToolbar.topRadius(@Dimension(unit = Dimension.DP) radiusDimensionRes: Float) {
    // The same radius is passed for both top corners.
    roundCorners(radiusDimensionRes, radiusDimensionRes)
}

@BindingAdapter("backgroundColorFilter")
fun View.ovenColorFilter(@ColorInt color: Int) {
    // SRC_ATOP paints the color only where the background is opaque, so its shape is kept, and a
    // null background is skipped.
    this.background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
}

@BindingAdapter("backgroundResource")
fun View.backgroundResource(@DrawableRes res: Int) {
    // Replaces the whole background drawable, which drops any tint or filter set on the old one.
    background = ContextCompat.getDrawable(context, res)
}

@BindingAdapter("bindSelection")
fun EditText.bindSelection(selection: Int) {
    setSelection(selection)
}

@BindingAdapter("bindDrawableStartCompat")
fun TextView.bindDrawableStartCompat(drawable: Drawable?) {
    // A null drawable leaves the existing compound drawables in place rather than clearing them.
    drawable ?: return
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

@BindingAdapter("bindDrawablePadding")
fun TextView.bindDrawablePadding(padding: Float) {
    compoundDrawablePadding = padding.toInt()
}

@BindingAdapter(
    "bindDrawableStart",
    "bindDrawableTop",
    "bindDrawableEnd",
    "bindDrawableBottom",
    requireAll = false
)
fun TextView.drawableEndCompat(
    start: Drawable?,
    top: Drawable?,
    end: Drawable?,
    bottom: Drawable?
) {
    // Unbound sides arrive as null and are cleared, and start and end follow the layout direction,
    // so they swap in right-to-left layouts.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

@BindingAdapter("bindIconTint")
fun ImageButton.bindIconTint(@ColorInt color: Int) {
    (this as? AppCompatImageButton)?.imageTintList = ColorStateList.valueOf(color)
}

@BindingAdapter("typeface")
fun TextView.setTypeface(style: String?) {
    // Both orders of bold and italic are accepted, and any other string, null included, falls back
    // to NORMAL.
    val typeface = when (style) {
        "bold" -> Typeface.BOLD
        "italic" -> Typeface.ITALIC
        "bold|italic" -> Typeface.BOLD_ITALIC
        "italic|bold" -> Typeface.BOLD_ITALIC
        else -> Typeface.NORMAL
    }
    // A null base face makes the platform pick its default face for the chosen style, replacing
    // the current font family.
    setTypeface(null, typeface)
}

@BindingAdapter("toolbarTint")
fun MaterialToolbar.toolbarTint(@ColorInt color: Int) {
    // Delegates to the toolbar setTint extension with the bound color.
    setTint(color)
}
