/*
 * A Material button that sets the app's loaded typeface when created, using the Material button
 * style by default.
 */
package works.jubilee.timetree.icontextview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.fonts.TypefaceUtils
import com.google.android.material.R

open class TextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        // This is skipped in edit mode, so layout previews keep the default typeface.
        if (!isInEditMode) {
            typeface = TypefaceUtils.loadTypeface(context)
        }
    }
}
