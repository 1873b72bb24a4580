/*
 * Provides an ExoPlayer time bar whose isEnabled always returns false, so DefaultTimeBar ignores
 * scrubbing input.
 */
package works.jubilee.timetree.ui.common.ad

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

class AdVideoDefaultTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {
  override fun isEnabled(): Boolean = false
}
