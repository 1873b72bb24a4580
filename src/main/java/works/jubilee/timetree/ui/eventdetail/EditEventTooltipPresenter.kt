/*
 * Shows the edit-event tooltip at most once, using a timestamp in shared preferences as the marker
 * that it was shown. takeView posts a runnable to the given view while the tooltip is still due.
 * That runnable shows the tooltip at the anchor set through setAnchorView, tinted with the colour
 * from setBaseColor, and onStopped cancels a post that has not run yet.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import presenter.Presenter
import app.resources4.StringResources
import app.res.ThemeColorResources
import designsystem.obtainThemeColor
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences
import works.jubilee.timetree.core.composables.Tooltip

class EditEventTooltipPresenter(
    private val activity: Activity,
    private val sharedPreferencesHelper: VersionedSharedPreferences
) : Presenter() {

    private var showTooltipRunnable: Runnable? = null

    @ColorInt
    private var baseColor: Int = 0

    private var anchorView: View? = null
    private var decorView: View? = null

    /**
     * Any stored value of 0 or more means the tooltip was shown; the -1 default covers a missing
     * key.
     */
    private fun shouldShowTooltip(): Boolean {
        val tooltipShownAt = sharedPreferencesHelper.getLong(
            "edit_event_tooltip_shown_at",
            -1L
        )
        return tooltipShownAt < 0
    }

    private fun showTooltip() {
        if (activity.isFinishing) {
            return
        }
        // The check is repeated when the post runs, not only when it was queued.
        if (shouldShowTooltip()) {
            // With no anchor set, nothing is shown or recorded, so the tooltip stays due for a
            // later takeView.
            anchorView?.let {
                val tooltip = Tooltip.TooltipBuilder(activity)
                    .setTooltipColor(baseColor)
                    .setMessageColor(obtainThemeColor(activity, ThemeColorResources.textColorLight))
                    .setMessage(StringResources.tooltip_event_edit)
                    .build()
                tooltip.show(it)
                // Writing the current time, which is 0 or more, makes shouldShowTooltip return
                // false from then on.
                sharedPreferencesHelper.apply(
                    "edit_event_tooltip_shown_at",
                    System.currentTimeMillis()
                )
            }
        }
    }

    override fun takeView(view: View, savedInstanceState: Bundle?) {
        super.takeView(view, savedInstanceState)
        if (shouldShowTooltip()) {
            this.decorView = view
            showTooltipRunnable = Runnable {
                showTooltip()
                // Clearing the field after the run makes onStopped skip removeCallbacks for a post
                // that has already finished.
                showTooltipRunnable = null
            }
            decorView!!.post(showTooltipRunnable)
        }
    }

    override fun onStopped() {
        decorView?.takeIf { showTooltipRunnable != null }?.removeCallbacks(showTooltipRunnable)
    }

    fun setAnchorView(anchorView: View) {
        this.anchorView = anchorView
    }

    fun setBaseColor(@ColorInt baseColor: Int) {
        this.baseColor = baseColor
    }
}
