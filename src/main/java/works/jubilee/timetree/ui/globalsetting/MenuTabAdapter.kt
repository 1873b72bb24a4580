/*
 * Grid-menu adapter for the settings switch tabs. Each cell shows the menu string at its position.
 * Its vertical padding comes from a dimension resource, and its text color is a selection-aware
 * list built from the fragment's default and active colors.
 */
package works.jubilee.timetree.ui.globalsetting

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.r_2
import app.resource.DimensionRes
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ui.common.SelectableGridLayout
import works.jubilee.timetree.util.ColorUtils

class MenuTabAdapter(private val menus: Array<String>, private val fragment: GlobalSettingTabFragment, activity: r_2, initialPosition: Int, layoutId: Int) : SelectableGridLayout.MenuAdapter(activity, menus, initialPosition, layoutId)
{
	override fun getVerticalPadding(): Int
	{
		return fragment.getResources().getDimensionPixelSize(DimensionRes.calendar_select_tab_padding)
	}

	@SuppressLint("ViewHolder")
	override fun getView(position: Int, convertView: View, parent: ViewGroup): View
	{
		// A fresh view is inflated on every call and convertView is not reused, which is why the
		// ViewHolder lint check is suppressed. The layout's root must be a TextView for the cast
		// below to succeed.
		val view = fragment.requireActivity().getLayoutInflater().inflate(LayoutIds.view_global_setting_switch_tab_item, parent, false)

		val menu = view as TextView
		val padding = getVerticalPadding()
		menu.setPadding(0, padding, 0, padding)
		menu.setText(menus.get(position))

		menu.setTextColor(ColorUtils.getSelectColorStateList(fragment.requireContext(), fragment.colorDefault, fragment.colorActive))

		return menu
	}
}
