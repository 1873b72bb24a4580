/*
 * An edit text meant to sit inside a TextInputLayout, which passes focus changes to an optional
 * callback and can show an error message in a popup under the layout's error icon. The enclosing
 * layout and its error view are found lazily by walking up the view tree. errorPopup holds the one
 * live popup: it is set when shown and cleared by the dismiss listener, so a new popup can appear
 * only after the previous one is dismissed.
 */
package works.jubilee.timetree.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.PopupWindow
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import works.jubilee.timetree.core.ui.LayoutIds
import androidx.annotation.AttrRes
import com.google.android.material.R.id as BottomSheetResourceIds
import works.jubilee.timetree.core.ui.display.dpInPx

class FocusListenableTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.editTextStyle,
) : TextInputEditText(context, attrs, defStyle) {
    private var errorPopup: PopupWindow? = null
    var focusChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Read this only once the view has a parent chain; the lookup throws if no ancestor is a
     * TextInputLayout.
     */
    val textInputLayout: TextInputLayout by lazy { findTextInputLayout(this) }

    /**
     * Null when the layout holds no error view, for example before any error has been set.
     */
    val errorViewLayout: View? by lazy { findErrorView(this) }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Runs after super, so the listener sees the view's updated focus state.
        focusChangeListener?.invoke(focused)
    }

    /**
     * Shows [error] in a popup anchored to the error icon of the surrounding TextInputLayout.
     */
    @SuppressLint("InflateParams")
    fun showErrorPopup(error: Int) {

        // A popup that has not yet been dismissed blocks new ones, even when the message differs.
        if (errorPopup != null) {
            //avoid multiple of the same popup
            return
        }

        val popupView =
            LayoutInflater.from(context).inflate(LayoutIds.error_popup, null) as TextView
        popupView.setText(error)

        // The width is capped at the field's width and the height is left free, so the popup's
        // width matches the measured text width.
        popupView.measure(
            MeasureSpec.makeMeasureSpec(this.width, MeasureSpec.AT_MOST),
            MeasureSpec.UNSPECIFIED
        )

        errorPopup = PopupWindow(
            popupView,
            popupView.measuredWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Not focusable, so the field keeps focus and the keyboard, while touches outside
            // close the popup.
            isFocusable = false
            isTouchable = true
            isOutsideTouchable = true

            // Replaces any click listener on the field, so tapping the field dismisses the popup.
            this@FocusListenableTextInputEditText.setOnClickListener {
                dismissPopup(this, it)
            }
            setOnDismissListener {
                // Clearing the field lets a later call show a fresh popup.
                clearErrorPopup(this@FocusListenableTextInputEditText)
            }
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }

        // The popup is aligned to the icon's end, with a -12dp vertical offset so it is pulled up
        // 12dp over the anchor. Without the icon, nothing is shown and the state is reset so a
        // later call can try again.
        textInputLayout.findViewById<View>(BottomSheetResourceIds.text_input_error_icon)?.let { anchor ->
            errorPopup?.showAsDropDown(
                anchor,
                0,
                -with(anchor) { 12.dpInPx }.toInt(),
                Gravity.END or Gravity.BOTTOM
            )
        } ?: run { errorPopup = null }
    }

    private tailrec fun findErrorView(editText: FocusListenableTextInputEditText): View? {
        // Starts at the error text and climbs until its parent is the TextInputLayout, so the
        // result is that layout's direct child. It returns null if there is no error view or the
        // chain ends first.
        var errorView: View? =
            editText.textInputLayout.findViewById(BottomSheetResourceIds.textinput_error)

        // walk up to the direct child of the TextInputLayout
        while (errorView != null && errorView.parent !is TextInputLayout) {
            errorView =
                if (errorView.parent is View) errorView.parent as View else null
        }
        return errorView
    }

    private fun dismissPopup(popup: PopupWindow, @Suppress("UNUSED_PARAMETER") view: View) {
        popup.dismiss()
    }

    private fun clearErrorPopup(editText: FocusListenableTextInputEditText) {
        editText.errorPopup = null
    }

    private fun findTextInputLayout(editText: FocusListenableTextInputEditText): TextInputLayout {
        var parent: ViewParent = editText.parent
        // Stops at the first parent that is not a View, such as the window root.
        while (parent is View) {
            if (parent is TextInputLayout) {
                return parent
            }
            parent = (parent as View).parent
        }
        error("Expected TextInputLayout as parent!")
    }
}
