package works.jubilee.timetree.ui.eventextension

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import works.jubilee.timetree.R

// RecyclerView whose fading edges use R.color.lighter and that never fades at the bottom
class FadingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Fading edges are drawn as a gradient to this solid color instead of fading the list content.
     */
    override fun getSolidColor(): Int = ContextCompat.getColor(getContext(), R.color.lighter)

    /**
     * Zero strength disables the bottom fade while the top still fades.
     */
    override fun getBottomFadingEdgeStrength(): Float = 0f
}
