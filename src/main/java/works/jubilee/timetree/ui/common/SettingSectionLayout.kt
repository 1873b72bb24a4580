/*
 * Vertical settings section that inflates its header, an icon and a title, and fills it from the
 * optional section_icon and section_title XML attributes. setBaseColor then recolours the header
 * and every direct SettingItemView child.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import works.jubilee.timetree.R.styleable as StyleableResources
import works.jubilee.timetree.databinding.SettingSectionBinding

class SettingSectionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){

    private val binding: SettingSectionBinding

    init {
        orientation = VERTICAL
        // Passing true attaches the inflated header to this layout, so it comes before any
        // children declared in XML.
        binding = SettingSectionBinding.inflate(LayoutInflater.from(context), this, true)

        context.obtainStyledAttributes(attrs, StyleableResources.SettingSectionLayout, 0, 0).let {
            // A resource id of 0 means the attribute was not set, so the icon view is hidden. A
            // missing title instead keeps whatever text the layout gives it.
            val titleIcon = it.getResourceId(StyleableResources.SettingSectionLayout_section_icon, 0)
            if (titleIcon != 0) {
                binding.settingSectionIcon.setText(titleIcon)
            } else {
                binding.settingSectionIcon.isVisible = false
            }

            val titleText = it.getResourceId(StyleableResources.SettingSectionLayout_section_title, 0)
            if (titleText != 0) {
                binding.settingSectionTitle.setText(titleText)
            }
            // The TypedArray is recycled once both attributes are read, and is not used after this
            // point.
            it.recycle()
        }
    }

    /**
     * Colours the section's icon and title and the arrows of its direct [SettingItemView] rows; rows
     * nested inside another ViewGroup keep theirs.
     */
    fun setBaseColor(color: Int) {
        binding.settingSectionIcon.setTextColor(color)
        binding.settingSectionTitle.setTextColor(color)
        // Only direct children are checked by type, so header views and other non-SettingItemView
        // children are skipped.
        for (i in 0 until childCount) {
            (getChildAt(i) as? SettingItemView)?.setBaseColor(color)
        }
    }
}
