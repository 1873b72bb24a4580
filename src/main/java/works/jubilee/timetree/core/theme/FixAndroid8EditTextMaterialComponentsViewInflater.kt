/*
 * Extends the Material Components view inflater so each EditText it creates is handed to
 * Android8EditTextFixer.fix, and the value fix returns becomes the inflated view.
 */
package works.jubilee.timetree.core.theme

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.theme.MaterialComponentsViewInflater

@Keep
class FixAndroid8EditTextMaterialComponentsViewInflater : MaterialComponentsViewInflater() {

    override fun createEditText(context: Context?, attrs: AttributeSet?): AppCompatEditText {
        val editText = super.createEditText(context, attrs)
        return Android8EditTextFixer.fix(editText)
    }
}
