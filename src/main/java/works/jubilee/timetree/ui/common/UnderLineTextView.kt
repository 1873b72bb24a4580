/*
 * A text view that always draws its text underlined: each constructor ORs the underline flag into
 * the current paint flags, so flags already set by the superclass constructor are kept.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class UnderLineTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
