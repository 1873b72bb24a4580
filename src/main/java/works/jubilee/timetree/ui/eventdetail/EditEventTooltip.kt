/*
 * Shows a one-time tooltip next to an anchor view. When a view is taken and no shown-at timestamp
 * is stored, a runnable is posted to that view. When the runnable runs, it shows the tooltip at
 * the anchor in the base color and then stores the current time, so later checks return false.
 * Call setAnchorView and setBaseColor before the posted runnable runs; onStopped removes a post
 * that is still pending.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.prefs.SharedPreferencesHelper
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import ui.presenter.Presenter
import works.jubilee.timetree.ui.common.TooltipPopup

class EditEventTooltip(
	private val activity: Activity,
	private val sharedPreferencesHelper: SharedPreferencesHelper
) : Presenter() {

	private var baseColor: Int = 0
	private var decorView: View? = null
	private var anchorView: View? = null
	private var showTooltipRunnable: Runnable? = null

	fun setAnchorView(anchorView: View) {
		this.anchorView = anchorView
	}

	fun setBaseColor(baseColor: Int) {
		this.baseColor = baseColor
	}

	// the tooltip is shown once; the stored timestamp marks it as shown
	private fun shouldShowTooltip(): Boolean {
		// The default of -1 means nothing is stored yet, and a stored current time is never
		// negative.
		return sharedPreferencesHelper.getLong("edit_event_tooltip_shown_at", -1L) < 0
	}

	override fun takeView(view: View, savedInstanceState: Bundle?) {
		super.takeView(view, savedInstanceState)
		if (shouldShowTooltip()) {
			decorView = view
			showTooltipRunnable = Runnable { showTooltipRunnable() }
			decorView!!.post(showTooltipRunnable!!)
		}
	}

	private fun showTooltipRunnable() {
		showTooltip()
		showTooltipRunnable = null
	}

	private fun showTooltip() {
		// This is checked again because another instance may have stored the timestamp after this
		// one posted.
		if (activity.isFinishing || !shouldShowTooltip()) {
			return
		}

		// Without an anchor, nothing is shown or stored, so a later takeView can try again.
		anchorView?.let { anchorView ->
			TooltipPopup.Builder(activity)
				.setTooltipColor(baseColor)
				.setMessageColor(activity.obtainThemeColor(ColorResources.textColorLight))
				.setMessage(StringResources.tooltip_event_edit)
				.build()
				.show(anchorView)

			sharedPreferencesHelper.apply(
				"edit_event_tooltip_shown_at",
				System.currentTimeMillis()
			)
		}
	}

	override fun onStopped() {
		decorView?.let { decorView ->
			showTooltipRunnable?.let { showTooltipRunnable ->
				decorView?.removeCallbacks(showTooltipRunnable)
			}
		}
	}
}
