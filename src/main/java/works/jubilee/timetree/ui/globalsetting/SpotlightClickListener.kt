/*
 * Dismisses the spotlight from the fragment's activity window when it is tapped, whichever view
 * received the click.
 */
package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.spotlightview.SpotlightView

class SpotlightClickListener(private val fragment: GlobalSettingTabFragment) : SpotlightView.OnClickListener
{
	override fun onClick(spotlightView: SpotlightView, view: View)
	{
		spotlightView.dismiss(fragment.requireActivity().window)
	}
}
