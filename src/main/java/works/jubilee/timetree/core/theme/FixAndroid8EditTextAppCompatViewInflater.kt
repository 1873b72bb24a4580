/*
 * Extends AppCompat's view inflater so each EditText the superclass builds is passed to
 * Android8EditTextFixer.fix, and whatever fix returns becomes the inflated view; @Keep stops code
 * shrinking from removing the class.
 */
package works.jubilee.timetree.core.theme

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatViewInflater
import androidx.appcompat.widget.AppCompatEditText

/**
 * Android 8 向けに EditText を補正する ViewInflater の実装
 */
@Keep
class FixAndroid8EditTextAppCompatViewInflater : AppCompatViewInflater() {

    override fun createEditText(context: Context?, attrs: AttributeSet?): AppCompatEditText {
        val editText = super.createEditText(context, attrs)
        return Android8EditTextFixer.fix(editText)
    }
}
