/*
 * Configures a newly built spotlight. It sets union mode, gives it a transparent border and
 * attaches a click listener that dismisses it. SpotlightShower passes an instance to the
 * SpotlightView constructor, so these settings are in place before the spotlight is shown.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.core.content.ContextCompat
import app.res.ColorResources
import works.jubilee.timetree.spotlightview.SpotlightView

class SpotlightConfigurer(private val fragment: GlobalSettingTabFragment) : Function1<SpotlightView, kotlin.Unit>
{
	override fun invoke(
		spotlightView: SpotlightView,
	)
	{
		// Spotlight colors.
		spotlightView.setSpotlightMode(SpotlightView.SpotlightMode.Union)
		val color = ContextCompat.getColor(spotlightView.getContext(), ColorResources.transparent)
		spotlightView.setBorderColor(color)

		// Spotlight click listener.
		spotlightView.setOnClickListener(SpotlightClickListener(fragment))
	}
}
