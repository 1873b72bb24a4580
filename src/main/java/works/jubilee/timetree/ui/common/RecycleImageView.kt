/*
 * An AppCompatImageView that carries an optional url string, which nothing in this class reads or
 * sets.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RecycleImageView @JvmOverloads constructor(
context: Context,
attrs: AttributeSet? = null,
defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
var url: String? = null
}
