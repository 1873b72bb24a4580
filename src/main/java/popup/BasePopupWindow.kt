package popup

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.PopupWindow
import androidx.annotation.StyleRes

/**
 * A PopupWindow styled with the given theme overlay.
 */
open class BasePopupWindow(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
    @StyleRes themeResId: Int,
) : PopupWindow(ContextThemeWrapper(context, themeResId), attrs, defStyleAttr, defStyleRes)
