/*
 * Runnable that builds a spotlight configured by SpotlightConfigurer and scrolls the settings
 * scroll view to the target view's top. It then shows the spotlight over the activity window with
 * that view as its only target.
 */
package works.jubilee.timetree.ui.globalsetting

import android.view.View
import works.jubilee.timetree.spotlightview.SpotlightView

class SpotlightShower(private val view: View, private val fragment: GlobalSettingTabFragment, private val spotlightTargetViewId: Int) : Runnable
{
	override fun run()
	{
		// Init a spotlight.
		val spotlightView = SpotlightView(fragment.requireContext(), null, 0, SpotlightConfigurer(fragment))

		// Spotlight the view.
		val rootView = fragment.binding.root
		// The id must resolve to a view under the binding root, because its top offset is read on
		// the next line.
		val targetView = rootView.findViewById<View>(spotlightTargetViewId)
		fragment.binding.scrollview.setScrollY(targetView.getTop())
		spotlightView.setTargetViews(listOf(targetView))
		spotlightView.show(fragment.requireActivity().window)
	}
}
